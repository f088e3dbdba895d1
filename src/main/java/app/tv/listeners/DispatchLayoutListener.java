/*
 * Reacts to layout changes of a view in one of two modes set at construction. Mode 0 repositions k
 * on target after the view is resized. Every other mode forwards all ten coordinates unchanged to
 * CarouselLayoutManager.b1, with target as its first argument.
 */
package app.tv.listeners;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class DispatchLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;

    public final Object target;

    public DispatchLayoutListener(Object target, int mode) {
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
                androidx.media3.ui.b_2 playerView = (androidx.media3.ui.b_2) target;
                // Only a change of width or height counts. A pure move that keeps the same size
                // skips the block.
                if ((right - left) != (oldRight - oldLeft)
                        || (bottom - top) != (oldBottom - oldTop)) {
                    // view was resized
                    if (playerView.k.isShowing()) {
                        playerView.s();
                        // With target 1000 wide, k 300 wide and l 20, offsetX is 680. offsetY is
                        // minus k's height minus l.
                        int offsetX = playerView.getWidth() - playerView.k.getWidth() - playerView.l;
                        int offsetY = -playerView.k.getHeight() - playerView.l;
                        playerView.k.update(view, offsetX, offsetY, -1, -1);
                    }
                }
                break;
            default:
                CarouselLayoutManager.b1((CarouselLayoutManager) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                break;
        }
    }
}
