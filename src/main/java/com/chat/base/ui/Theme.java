package com.chat.base.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

public class Theme {
    public static int colorAccount = Color.parseColor("#2F7CF6");

    /**
     * Gives the view a ripple that shows while it is pressed.
     */
    public static void setPressedBackground(View view) {
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#33000000")), null, null));
    }
}
