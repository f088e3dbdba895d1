/*
 * Inflates the history screen and looks up its top bar and entry list by id, building the binding
 * in one step. The public constructor also accepts views found elsewhere.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_history: the top bar and the grid of entries.
 */
public final class HistoryBinding implements ViewBinding {

    public final LinearLayout root;
    public final CustomTopBar actionBar;
    public final RecyclerView recycler;

    public HistoryBinding(LinearLayout root, CustomTopBar actionBar, RecyclerView recycler) {
        this.root = root;
        this.actionBar = actionBar;
        this.recycler = recycler;
    }

    public static HistoryBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root comes back detached for the caller to attach. The cast
        // fails if the layout's top element is not a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_history, null, false);
        return new HistoryBinding(root, root.findViewById(R.id.actionBar), root.findViewById(R.id.recycler));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
