package com.chat.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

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

    public interface IClickListener {
        void onClick(int index);
    }

    /**
     * Two buttons: index 0 cancels, 1 confirms. Empty texts and colour 0 take the defaults.
     */
    public void showDialog(Context context, String title, String msg, boolean cancelable, String cancelTxt, String okTxt, int cancelColor, int okColor, IClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(cancelable)
                .setNegativeButton(TextUtils.isEmpty(cancelTxt) ? context.getString(R.string.cancel) : cancelTxt, (d, which) -> listener.onClick(0))
                .setPositiveButton(TextUtils.isEmpty(okTxt) ? context.getString(R.string.sure) : okTxt, (d, which) -> listener.onClick(1))
                .show();
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        if (okColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
    }
}
