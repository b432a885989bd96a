/*
 * Runs group requests through one shared GroupModel built by a holder class. The avatar upload
 * wraps a local file as the request body and reports only the response code. A setting change
 * sends a one-property JSON body, and the listener receives the outcome.
 */
package com.chat.uikit.group.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.google.gson.JsonObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupModel extends WKBaseModel {

    private GroupModel() {
    }

    private static class GroupModelBinder {
        final static GroupModel groupModel = new GroupModel();
    }

    public static GroupModel getInstance() {
        return GroupModelBinder.groupModel;
    }

    public interface IUploadAvatar {
        void onResult(int code);
    }

    public void uploadGroupAvatar(String groupNo, String path, IUploadAvatar iUploadAvatar) {
        RequestBody image = RequestBody.create(new File(path), MediaType.parse("image/*"));
        // Only the code reaches the caller; the message is dropped.
        request(createService(GroupService.class).uploadGroupAvatar(groupNo, image), (code, msg) -> iUploadAvatar.onResult(code));
    }

    public void updateGroupSetting(String groupNo, String key, int value, ICommonListener listener) {
        JsonObject body = new JsonObject();
        // The body carries one property: for example, key k with value 1 gives {"k":1}, sent by
        // PUT to groups/{groupNo}/setting.
        body.addProperty(key, value);
        request(createService(GroupService.class).updateGroupSetting(groupNo, body), listener);
    }
}
