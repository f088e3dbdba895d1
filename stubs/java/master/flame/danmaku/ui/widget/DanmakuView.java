package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the DanmakuFlameMaster library's DanmakuView (bullet comments drawn over the
 * video), which no served package provides. It is a plain transparent view: no comments are ever
 * loaded into it, so clearing the screen has nothing to remove.
 */
public class DanmakuView extends View {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the comments on screen; the stand-in never holds any. */
    public void clearDanmakusOnScreen() {
        invalidate();
    }
}
