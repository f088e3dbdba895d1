/*
 * Gathers the home screen's views. inflate builds the layout, and the private constructor finds
 * each view by id under its root, so inflate is the only way to get a binding. Every field is set
 * once; a view that is missing from the layout leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomTitleView;
import com.zennovio.android.tv.ui.custom.CustomVerticalGridView;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_home: the title and menu buttons, the banner, the channel row and the grid
 * of the home tiles and the history row.
 */
public final class HomeBinding implements ViewBinding {

    public final LinearLayout root;
    public final CustomTitleView title;
    public final TextView city, search, history, push;
    public final ImageView bannerImage;
    public final TextView bannerTitle, bannerContent, bannerRemark;
    public final RecyclerView channel;
    public final CustomVerticalGridView grid;

    private HomeBinding(LinearLayout root) {
        this.root = root;
        // findViewById takes its type from the field, so a view of another type under that id
        // throws ClassCastException here.
        title = root.findViewById(R.id.title);
        city = root.findViewById(R.id.city);
        search = root.findViewById(R.id.search);
        history = root.findViewById(R.id.history);
        push = root.findViewById(R.id.push);
        bannerImage = root.findViewById(R.id.bannerImage);
        bannerTitle = root.findViewById(R.id.bannerTitle);
        bannerContent = root.findViewById(R.id.bannerContent);
        bannerRemark = root.findViewById(R.id.bannerRemark);
        channel = root.findViewById(R.id.channel);
        grid = root.findViewById(R.id.grid);
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root stays detached until the caller attaches it.
        return new HomeBinding((LinearLayout) inflater.inflate(R.layout.activity_home, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
