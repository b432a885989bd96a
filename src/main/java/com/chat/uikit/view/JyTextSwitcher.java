package com.chat.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;

/**
 * The conversation list's title line (no screen shows the list yet).
 */
public class JyTextSwitcher extends TextSwitcher {

    public JyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
