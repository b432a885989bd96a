/*
 * A plain AppCompat text view that adds no behaviour beyond the inflation constructor.
 */
package com.chat.base.views.sidebar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class QuickSideBarTipsView extends AppCompatTextView {

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
