package com.chat.uikit.user.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.enity.VercodeEntity;

/**
 * The user's invite code: read it, or have the server issue a new one. Success comes as 200,
 * failure as the server's code and message.
 */
public class UserModel extends WKBaseModel {

    private UserModel() {
    }

    private static class UserModelBinder {
        final static UserModel userModel = new UserModel();
    }

    public static UserModel getInstance() {
        return UserModelBinder.userModel;
    }

    public void invite(IInviteListener listener) {
        request(createService(UserService.class).invite(), new IRequestResultListener<VercodeEntity>() {
            @Override
            public void onSuccess(VercodeEntity result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public void inviteAction(ICommonListener listener) {
        request(createService(UserService.class).inviteAction(), new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * vercodeEntity is null unless code is 200.
     */
    public interface IInviteListener {
        void onResult(int code, String msg, VercodeEntity vercodeEntity);
    }
}
