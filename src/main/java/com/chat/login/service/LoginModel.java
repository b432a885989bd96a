package com.chat.login.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;

public class LoginModel extends WKBaseModel {

    private LoginModel() {
    }

    private static class LoginModelBinder {
        final static LoginModel loginModel = new LoginModel();
    }

    public static LoginModel getInstance() {
        return LoginModelBinder.loginModel;
    }

    /**
     * 手机号加密码登录
     */
    public void login(String phone, String password, IRequestResultListener<UserInfoEntity> listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", phone);
        jsonObject.put("password", password);
        request(createService(LoginService.class).login(jsonObject), listener);
    }

    /**
     * 青少年模式忘记密码：给手机号发验证码
     */
    public void teenResetSms(String zone, String phone, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zone", zone);
        jsonObject.put("phone", phone);
        request(createService(LoginService.class).teenResetSms(jsonObject), commonResult(listener));
    }

    /**
     * 青少年模式忘记密码：校验验证码
     */
    public void teenResetVerify(String zone, String phone, String code, ICommonListener listener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zone", zone);
        jsonObject.put("phone", phone);
        jsonObject.put("code", code);
        request(createService(LoginService.class).teenResetVerify(jsonObject), commonResult(listener));
    }

    private static IRequestResultListener<CommonResponse> commonResult(ICommonListener listener) {
        return new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        };
    }
}
