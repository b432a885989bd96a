package com.chat.uikit.contacts.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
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

    /**
     * A setting of the chat with this person; once kept, the person's channel is fetched again so
     * that it carries the setting.
     */
    public void updateUserSetting(String uid, String key, int value, ICommonListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        request(createService(FriendService.class).updateUserSetting(uid, body), new IRequestResultListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                ChannelInfoModel.getInstance().refreshChannel(uid, WKChannelType.PERSONAL);
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
