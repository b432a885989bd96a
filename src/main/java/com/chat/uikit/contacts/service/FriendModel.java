/*
 * Holds one shared FriendModel, created when getInstance first loads the holder class, and sends a
 * single user setting to the server.
 */
package com.chat.uikit.contacts.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.uikit.net.ChannelInfoModel;
import com.google.gson.JsonObject;
import com.xinbida.wukongim.entity.WKChannelType;

public class FriendModel extends WKBaseModel {

    private FriendModel() {
    }

    private static class FriendModelBinder {
        final static FriendModel friendModel = new FriendModel();
    }

    public static FriendModel getInstance() {
        return FriendModelBinder.friendModel;
    }

    public void updateUserSetting(String uid, String key, int value, ICommonListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        // The listener is called for every code this callback receives, and a 200 first refreshes
        // the person's channel info. Example: key k with value 1 sends {"k":1}.
        request(createService(FriendService.class).updateUserSetting(uid, body), (code, msg) -> {
            if (code == 200) ChannelInfoModel.getInstance().refreshChannel(uid, WKChannelType.PERSONAL);
            listener.onResult(code, msg);
        });
    }
}
