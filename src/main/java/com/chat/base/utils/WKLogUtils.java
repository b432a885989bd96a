/*
 * Static debug and error logging, all under the one tag WKLogUtils.
 */
package com.chat.base.utils;

import android.util.Log;

public class WKLogUtils {
    private static final String TAG = "WKLogUtils";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
