package com.chat.base.views.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The contacts' index bar (no screen shows the contacts yet).
 */
public class QuickSideBarView extends View {

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
