/*
 * Inflates the live TV screen and finds its player view, control panel and two lists by id under a
 * FrameLayout root. In a FrameLayout later children draw over earlier ones, so the order of the
 * layers comes from the layout file.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_live: the player under the channel and guide lists.
 */
public final class LiveBinding implements ViewBinding {

    public final FrameLayout root;
    public final PlayerView video;
    public final LinearLayout control;
    public final VerticalGridView channel;
    public final VerticalGridView epg;

    private LiveBinding(FrameLayout root) {
        this.root = root;
        // Each lookup searches the whole tree under root; an id that is not found leaves its field
        // null.
        video = root.findViewById(R.id.video);
        control = root.findViewById(R.id.control);
        channel = root.findViewById(R.id.channel);
        epg = root.findViewById(R.id.epg);
    }

    public static LiveBinding inflate(LayoutInflater inflater) {
        return new LiveBinding((FrameLayout) inflater.inflate(R.layout.activity_live, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
