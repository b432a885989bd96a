package com.chat.base.utils;

import android.content.res.Resources;

public class AndroidUtilities {

    public static int dp(float value) {
        return (int) Math.ceil(Resources.getSystem().getDisplayMetrics().density * value);
    }
}
