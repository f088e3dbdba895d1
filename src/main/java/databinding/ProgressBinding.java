/*
 * Binds a spinner inside a view that is already inflated, such as an included layout, and inflates
 * nothing itself; bind looks up the progress bar under the given root.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of layout_progress, the loading spinner of a page.
 */
public final class ProgressBinding implements ViewBinding {

    public final View root;
    public final ProgressBar progressBar;

    public ProgressBinding(View root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    public static ProgressBinding bind(View root) {
        // If the root has no such id, progressBar is null.
        return new ProgressBinding(root, root.findViewById(R.id.progressBar));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
