/*
 * Keeps the signed-in user, the accounts used before and a company code in the "wk_config"
 * preferences file, with entities stored as JSON. Every read parses afresh, so a returned
 * UserInfoEntity is a separate object and changes persist only through saveUserInfo.
 * WKBaseApplication.init must have run first, since each access goes through its context.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.chat.base.WKBaseApplication;
import com.chat.base.entity.UserInfoEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WKConfig {
    private static final String USER_INFO = "wk_user_info";
    private static final String HISTORY_ACCOUNT = "wk_history_account";
    private static final String COMPANY_CODE = "wk_company_code";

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
        // With nothing saved this returns an empty entity instead of null, so getUid and getToken
        // can read its fields.
        return TextUtils.isEmpty(json) ? new UserInfoEntity() : new Gson().fromJson(json, UserInfoEntity.class);
    }

    public String getUid() {
        String uid = getUserInfo().uid;
        // Never returns null: a missing uid becomes "".
        return uid == null ? "" : uid;
    }

    public String getToken() {
        String token = getUserInfo().token;
        return token == null ? "" : token;
    }

    public List<UserInfoEntity> getHistoryAccount() {
        String json = preferences().getString(HISTORY_ACCOUNT, "");
        // A missing entry and stored JSON "null" both end as a new empty list.
        List<UserInfoEntity> list = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new TypeToken<List<UserInfoEntity>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void addHistoryAccount(UserInfoEntity userInfo) {
        List<UserInfoEntity> list = getHistoryAccount();
        // An account with the same uid is removed before the new one goes to the front, so the
        // list runs newest first: [a, b] plus b gives [b, a]. Entries with a null uid are never
        // removed.
        list.removeIf(account -> account.uid != null && account.uid.equals(userInfo.uid));
        list.add(0, userInfo);
        preferences().edit().putString(HISTORY_ACCOUNT, new Gson().toJson(list)).apply();
    }

    public String getCompanyCode() {
        return preferences().getString(COMPANY_CODE, "");
    }

    public void setCompanyCode(String companyCode) {
        preferences().edit().putString(COMPANY_CODE, companyCode).apply();
    }
}
