package com.zennovio.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

/**
 * A page's grid. When moveTop is on, the view placed just above it in its parent (the screen's
 * header) hides while the grid is scrolled down and shows again at the top.
 */
public class CustomVerticalGridView extends VerticalGridView {

    private boolean moveTop = true;

    public CustomVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMoveTop(boolean moveTop) {
        this.moveTop = moveTop;
    }

    public void hideTop() {
        View top = top();
        if (top != null) top.setVisibility(View.GONE);
    }

    public void showTop() {
        View top = top();
        if (top != null) top.setVisibility(View.VISIBLE);
    }

    public void resetTop() {
        showTop();
        scrollToPosition(0);
    }

    private View top() {
        if (!moveTop || !(getParent() instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        return index > 0 ? parent.getChildAt(index - 1) : null;
    }
}
