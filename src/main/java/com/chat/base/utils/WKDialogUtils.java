package com.chat.base.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.chat.base.R;

public class WKDialogUtils {
    private WKDialogUtils() {
    }

    private static class DialogUtilsBinder {
        final static WKDialogUtils utils = new WKDialogUtils();
    }

    public static WKDialogUtils getInstance() {
        return DialogUtilsBinder.utils;
    }

    /**
     * 什么是企业ID和域名
     */
    public void showHelpDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.help_title).setMessage(R.string.help_content)
                .setPositiveButton(R.string.sure, null).show();
    }
}
