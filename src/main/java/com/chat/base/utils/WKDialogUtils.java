package com.chat.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chat.base.R;
import com.chat.base.entity.PopupMenuItem;

import java.util.List;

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

    /**
     * A menu under the anchor, one row per item; a tap closes it and runs the item.
     */
    public void showScreenPopup(View anchor, List<PopupMenuItem> list) {
        Context context = anchor.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (PopupMenuItem item : list) {
            TextView textView = new TextView(context);
            textView.setText(item.text);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setCompoundDrawablesWithIntrinsicBounds(item.iconResourceID, 0, 0, 0);
            textView.setCompoundDrawablePadding(AndroidUtilities.dp(8));
            textView.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(12));
            textView.setOnClickListener(v -> {
                popupWindow.dismiss();
                item.iClick.onClick();
            });
            layout.addView(textView);
        }
        popupWindow.showAsDropDown(anchor);
    }
}
