/*
 * Singleton front for the invite endpoints. invite fetches a VercodeEntity through
 * IInviteListener, and inviteAction posts a reset and reports through ICommonListener. Both build
 * UserService and pass the call to request.
 */
package com.chat.uikit.user.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.uikit.enity.VercodeEntity;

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
        request(createService(UserService.class).invite(), listener);
    }

    public void inviteAction(ICommonListener listener) {
        request(createService(UserService.class).inviteAction(), listener);
    }

    public interface IInviteListener extends IResultListener<VercodeEntity> {
    }
}
