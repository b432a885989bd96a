package com.chat.base.utils;

import android.util.Log;

public class WKLogUtils {
    private static final String TAG = "WKLogs";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
