/*
 * Stand-in for the TextBanner library (com.superluo.textbannerlibrary), which is not served: the
 * view types the chat layout holds.
 */
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TextBannerView extends RelativeLayout {

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
