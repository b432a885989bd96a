package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.chat.base.WKBaseApplication;
import com.chat.base.entity.UserInfoEntity;
import com.google.gson.Gson;

/**
 * The logged-in user, kept across restarts.
 */
public class WKConfig {
    private static final String USER_INFO = "wk_user_info";

    private WKConfig() {
    }

    private static class ConfigBinder {
        final static WKConfig config = new WKConfig();
    }

    public static WKConfig getInstance() {
        return ConfigBinder.config;
    }

    private SharedPreferences preferences() {
        return WKBaseApplication.getInstance().getContext().getSharedPreferences("wk_config", Context.MODE_PRIVATE);
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        preferences().edit().putString(USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    public UserInfoEntity getUserInfo() {
        String json = preferences().getString(USER_INFO, "");
        return TextUtils.isEmpty(json) ? new UserInfoEntity() : new Gson().fromJson(json, UserInfoEntity.class);
    }

    public String getUid() {
        String uid = getUserInfo().uid;
        return uid == null ? "" : uid;
    }

    public String getToken() {
        String token = getUserInfo().token;
        return token == null ? "" : token;
    }
}
