/*
 * Stand-in for the TextBanner library (com.superluo.textbannerlibrary), which is not served: the
 * view types the chat layout holds.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UIndicator extends View {

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
