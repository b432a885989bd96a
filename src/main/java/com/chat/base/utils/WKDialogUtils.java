/*
 * Singleton of dialog builders: a help alert, a two-button confirm, a popup menu shown on long
 * press, and a bottom sheet that ends in a cancel row. The popup and the sheet build every row
 * with sheetRow. Each row closes its window before it runs the chosen item's callback, so the
 * action never runs with the menu still open.
 */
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
import com.chat.base.entity.BottomSheetItem;
import com.chat.base.entity.PopupMenuItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

    public void showHelpDialog(Context context) {
        // The null listener on the only button means a tap just dismisses the dialog.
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
        // getButton returns the buttons only after the dialog has been shown, which is why the
        // colours are applied after show().
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        if (okColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(okColor);
    }

    public void setViewLongClickPopup(View view, List<PopupMenuItem> list) {
        // Returning true consumes the long press, so the view does not also report a click when
        // the finger lifts.
        view.setOnLongClickListener(v -> {
            showScreenPopup(v, list);
            return true;
        });
    }

    public void showScreenPopup(View anchor, List<PopupMenuItem> list) {
        Context context = anchor.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (PopupMenuItem item : list) {
            TextView textView = sheetRow(context, item.text, item.iconResourceID);
            textView.setOnClickListener(v -> {
                // The popup is dismissed before the item's action runs, whatever that action goes
                // on to open.
                popupWindow.dismiss();
                item.iClick.onClick();
            });
            layout.addView(textView);
        }
        // The popup opens below the anchor, aligned to its bottom-left corner.
        popupWindow.showAsDropDown(anchor);
    }

    public void showBottomSheet(Context context, String title, boolean canceledOnTouchOutside, List<BottomSheetItem> list) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The title row has no icon and no click listener, so a tap on it does nothing.
        if (!TextUtils.isEmpty(title)) layout.addView(sheetRow(context, title, 0));
        for (BottomSheetItem item : list) {
            TextView row = sheetRow(context, item.text, item.iconResourceID);
            row.setOnClickListener(v -> {
                dialog.dismiss();
                item.iBottomSheetClick.onClick();
            });
            layout.addView(row);
        }
        // The cancel row always comes after every item and only dismisses the sheet; it calls no
        // item callback.
        TextView cancel = sheetRow(context, context.getString(R.string.cancel), 0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        layout.addView(cancel);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /**
     * Builds one row with its text, an optional left icon, vertical centring and fixed padding;
     * callers attach any click listener themselves.
     */
    private static TextView sheetRow(Context context, String text, int iconResourceID) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A resource ID of 0 means no drawable, so rows built with 0 show text only.
        row.setCompoundDrawablesWithIntrinsicBounds(iconResourceID, 0, 0, 0);
        row.setCompoundDrawablePadding(AndroidUtilities.dp(12));
        row.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(14), AndroidUtilities.dp(16), AndroidUtilities.dp(14));
        return row;
    }
}
