package com.chat.base.views.pwdview;

import android.content.Context;
import android.util.AttributeSet;

import com.chat.base.views.password.PassWordLayout;

/**
 * The six-digit number password entry of the wallet screens.
 */
public class NumPwdView extends PassWordLayout {
    public NumPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
