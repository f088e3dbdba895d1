/*
 * Decides after each layout pass whether the toolbar should collapse. It compares the toolbar's
 * padded content area with the space its child groups need. Mode 0 does this with a ToolbarHelper
 * target, and any other mode forwards the layout change to CarouselLayoutManager.b1. Follow-up
 * work is posted to the view rather than run inside the layout callback.
 */
package app.tv.listeners;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class ToolbarLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;

    public final Object target;

    public ToolbarLayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        switch (mode) {
            case 0:
                ToolbarHelper helper = (ToolbarHelper) target;
                final int toolbarWidth =
                        helper.root.getWidth()
                                - helper.root.getPaddingLeft()
                                - helper.root.getPaddingRight();
                final int toolbarHeight =
                        helper.root.getHeight()
                                - helper.root.getPaddingBottom()
                                - helper.root.getPaddingTop();
                // Each child's padding is subtracted from its margin-inclusive size. When
                // centerControls is null, no padding is taken off.
                final int leftWidth = ToolbarHelper.widthWithMargins(helper.centerControls)
                        - (helper.centerControls != null
                        ? helper.centerControls.getPaddingLeft() + helper.centerControls.getPaddingRight()
                        : 0);
                final int leftHeight = ToolbarHelper.heightWithMargins(helper.centerControls)
                        - (helper.centerControls != null
                        ? helper.centerControls.getPaddingTop() + helper.centerControls.getPaddingBottom()
                        : 0);
                final int rightWidth = ToolbarHelper.widthWithMargins(helper.timeView)
                        + ToolbarHelper.widthWithMargins(helper.overflowButton);
                final int centerHeight = ToolbarHelper.heightWithMargins(helper.bottomBar);
                final int width = Math.max(leftWidth, rightWidth);
                // Needed space is the wider of the two groups, and leftHeight plus twice the
                // bottom bar. For a toolbar of 800 by 200, with left 500 wide and 100 high, right
                // 300 and a bottom bar of 60, the width fits but 200 is at most 220, so it
                // collapses. Equality also collapses.
                final int height = leftHeight + centerHeight * 2;
                final boolean canCollapse = toolbarWidth <= width || toolbarHeight <= height;
                // DeferredAction is posted only when the collapsed state flips, not on every
                // layout.
                if (helper.collapsed != canCollapse) {
                    helper.collapsed = canCollapse;
                    view.post(new DeferredAction(helper, 3));
                }
                // A width change while expanded posts DeferredTask to run after this callback
                // returns.
                if ((right - left != oldRight - oldLeft) && !helper.collapsed) {
                    view.post(new DeferredTask(helper, 2));
                }
                break;
            default:
                CarouselLayoutManager.b1((CarouselLayoutManager) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
