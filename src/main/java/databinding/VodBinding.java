/*
 * Holds the category screen's pager and the tab row above it, both supplied by the caller together
 * with the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomHorizontalGridView;
import com.zennovio.android.tv.ui.custom.CustomViewPager;

/**
 * Binding of activity_vod: the category pager (content) and the tab row (recycler).
 */
public final class VodBinding implements ViewBinding {

    public final LinearLayout root;
    public final CustomViewPager content;
    public final CustomHorizontalGridView recycler;

    /**
     * Only assigns; the caller must have found all three views.
     */
    public VodBinding(LinearLayout root, CustomViewPager content, CustomHorizontalGridView recycler) {
        this.root = root;
        this.content = content;
        this.recycler = recycler;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
