package com.chat.base.views.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frosted backdrop the chat screen lays over its content; nothing draws through it yet.
 */
public class ShapeBlurView extends View {

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
