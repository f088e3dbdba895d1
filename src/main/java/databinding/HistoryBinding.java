package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_history: c is the top bar and d_3 the grid of entries.
 */
public final class HistoryBinding implements ViewBinding {

    public final LinearLayout root;
    public final CustomTopBar c;
    public final RecyclerView d_3;

    public HistoryBinding(LinearLayout root, CustomTopBar c, RecyclerView d_3) {
        this.root = root;
        this.c = c;
        this.d_3 = d_3;
    }

    public static HistoryBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_history, null, false);
        return new HistoryBinding(root, root.findViewById(R.id.actionBar), root.findViewById(R.id.recycler));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
