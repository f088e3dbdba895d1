package com.zennovio.android.tv.ui.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of px pixels between the cells of a grid of span columns, and around it.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int span;
    public final int px;

    public GridSpacingDecoration(int span, int px) {
        this.span = span;
        this.px = px;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % span;
        outRect.left = px - column * px / span;
        outRect.right = (column + 1) * px / span;
        if (position < span) outRect.top = px;
        outRect.bottom = px;
    }
}
