/*
 * Adds a fixed gap above each list item except the first.
 */
package com.chat.base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ItemSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // space is used in pixels as given. Only the top offset is set, so the gap falls between
        // items.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
