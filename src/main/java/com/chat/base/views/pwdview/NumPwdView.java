/*
 * Inherits all of PassWordLayout's six-digit entry behaviour and adds nothing of its own.
 */
package com.chat.base.views.pwdview;

import android.content.Context;
import android.util.AttributeSet;

import com.chat.base.views.password.PassWordLayout;

public class NumPwdView extends PassWordLayout {
    public NumPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
