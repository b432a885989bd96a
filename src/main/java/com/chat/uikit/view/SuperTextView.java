/*
 * start() cancels any pending typing step first. It then either types the text or, for any other
 * style including none, sets it at once.
 */
package com.chat.uikit.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can show its text dynamically: with TYPEWRITING, start() writes the text set by
 * setDynamicText one character at a time.
 */
public class SuperTextView extends AppCompatTextView {
    /**
     * Milliseconds between two typed characters.
     */
    private static final int TYPEWRITING_INTERVAL = 50;
    private DynamicStyle dynamicStyle;
    private String dynamicText = "";
    private int shownLength;

    public enum DynamicStyle {
        TYPEWRITING
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDynamicStyle(DynamicStyle dynamicStyle) {
        this.dynamicStyle = dynamicStyle;
    }

    public void setDynamicText(String dynamicText) {
        this.dynamicText = dynamicText;
    }

    public void start() {
        // Removing the pending step first keeps a restart from running two typing sequences at
        // once.
        removeCallbacks(typewriter);
        if (dynamicStyle == DynamicStyle.TYPEWRITING) {
            shownLength = 0;
            typewriter.run();
        } else {
            setText(dynamicText);
        }
    }

    private final Runnable typewriter = new Runnable() {
        @Override
        public void run() {
            setText(dynamicText.substring(0, shownLength));
            // Text "ab" shows "", then "a", then "ab". The checks 0<2 and 1<2 post further steps,
            // and 2<2 stops once the full text is shown.
            if (shownLength++ < dynamicText.length()) postDelayed(this, TYPEWRITING_INTERVAL);
        }
    };
}
