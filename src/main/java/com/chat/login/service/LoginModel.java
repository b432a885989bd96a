/*
 * Singleton that builds fastjson bodies for login and the teen password reset and sends them
 * through WKBaseModel.request on LoginService. The teen reset takes two calls. The first requests
 * an SMS with the zone and phone; the second verifies with the same two fields plus the code.
 */
package com.chat.login.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;

public class LoginModel extends WKBaseModel {

    private LoginModel() {
    }

    private static class LoginModelBinder {
        final static LoginModel loginModel = new LoginModel();
    }

    public static LoginModel getInstance() {
        return LoginModelBinder.loginModel;
    }

    public void login(String phone, String password, IRequestResultListener<UserInfoEntity> listener) {
        JSONObject jsonObject = new JSONObject();
        // The phone number goes in as the username field.
        jsonObject.put("username", phone);
        jsonObject.put("password", password);
        request(createService(LoginService.class).login(jsonObject), listener);
    }

    public void teenResetSms(String zone, String phone, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zone", zone);
        jsonObject.put("phone", phone);
        request(createService(LoginService.class).teenResetSms(jsonObject), listener);
    }

    public void teenResetVerify(String zone, String phone, String code, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zone", zone);
        jsonObject.put("phone", phone);
        jsonObject.put("code", code);
        request(createService(LoginService.class).teenResetVerify(jsonObject), listener);
    }
}
