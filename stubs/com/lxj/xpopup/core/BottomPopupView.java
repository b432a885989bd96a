/*
 * Stand-in for XPopup (com.lxj.xpopup), which is not served: only the members the app calls.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A popup at the bottom of the screen, in a dialog: on the first show it inflates
 * getImplLayoutId into itself and runs onCreate.
 */
public abstract class BottomPopupView extends FrameLayout {
    private Dialog dialog;

    public BottomPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    public BottomPopupView show() {
        if (dialog == null) {
            inflate(getContext(), getImplLayoutId(), this);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
