package com.chat.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * The conversation list's title line: a text switcher that makes its own text views.
 */
public class JyTextSwitcher extends TextSwitcher {

    public JyTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> new TextView(context));
    }
}
