/*
 * Reads and writes single string and boolean values in the "wk_sp" preferences file, separate from
 * WKConfig's file. Missing keys read as "" or false. Writes use apply, so later reads see them at
 * once while the disk write happens in the background.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.chat.base.WKBaseApplication;

public class WKSharedPreferencesUtil {

    private WKSharedPreferencesUtil() {
    }

    private static class SharedPreferencesUtilBinder {
        final static WKSharedPreferencesUtil util = new WKSharedPreferencesUtil();
    }

    public static WKSharedPreferencesUtil getInstance() {
        return SharedPreferencesUtilBinder.util;
    }

    private SharedPreferences preferences() {
        return WKBaseApplication.getInstance().getContext().getSharedPreferences("wk_sp", Context.MODE_PRIVATE);
    }

    public String getSP(String key) {
        return preferences().getString(key, "");
    }

    public void putSP(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
