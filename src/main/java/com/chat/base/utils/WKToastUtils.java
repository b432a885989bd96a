/*
 * Singleton that shows short toasts through WKBaseApplication's context, so callers need no
 * Context of their own.
 */
package com.chat.base.utils;

import android.widget.Toast;

import com.chat.base.WKBaseApplication;

public class WKToastUtils {
    private WKToastUtils() {
    }

    private static class ToastUtilsBinder {
        final static WKToastUtils utils = new WKToastUtils();
    }

    public static WKToastUtils getInstance() {
        return ToastUtilsBinder.utils;
    }

    public void showToast(String msg) {
        Toast.makeText(WKBaseApplication.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
