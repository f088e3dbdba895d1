package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomHorizontalGridView;
import com.zennovio.android.tv.ui.custom.CustomTopBar;
import com.zennovio.android.tv.ui.custom.CustomViewPager;

/**
 * Binding of activity_collect: the top bar, the result pager, the site tab row and the result
 * line. The last constructor argument is not used.
 */
public final class CollectBinding implements ViewBinding {

    public final LinearLayout root;
    public final CustomTopBar bar;
    public final CustomViewPager pager;
    public final CustomHorizontalGridView recycler;
    public final TextView result;

    public CollectBinding(LinearLayout root, CustomTopBar bar, CustomViewPager pager, CustomHorizontalGridView recycler, TextView result, int unused) {
        this.root = root;
        this.bar = bar;
        this.pager = pager;
        this.recycler = recycler;
        this.result = result;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
