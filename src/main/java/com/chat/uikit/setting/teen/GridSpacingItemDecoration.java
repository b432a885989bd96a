/*
 * Pads grid cells so that every column ends up the same width with equal gaps, for a grid of
 * spanCount columns. The spacing goes at both outer edges, between columns, below every row and
 * above the first row only.
 */
package com.chat.uikit.setting.teen;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Left and right split the spacing by column. With 3 columns and spacing 30, the left
        // offsets are 30, 20, 10 and the right offsets are 10, 20, 30, so each inner gap sums to
        // 30 and every cell gives up 40 in total.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets top padding; lower rows take their gap from the bottom of the
        // row above.
        if (position < spanCount) outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
