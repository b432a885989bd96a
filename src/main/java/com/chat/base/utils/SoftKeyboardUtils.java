/*
 * Hides the soft keyboard for an activity through the input method service, using one shared
 * instance.
 */
package com.chat.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {
    private SoftKeyboardUtils() {
    }

    private static class SoftKeyboardUtilsBinder {
        final static SoftKeyboardUtils utils = new SoftKeyboardUtils();
    }

    public static SoftKeyboardUtils getInstance() {
        return SoftKeyboardUtilsBinder.utils;
    }

    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing is focused, the decor view supplies the window token, since hiding needs a
        // token from this window.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
