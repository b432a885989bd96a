/*
 * A RecyclerView with only the XML inflation constructor, so it behaves exactly like its parent.
 */
package com.chat.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public RecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
