/*
 * Inflates the playback screen and finds its views once, in the constructor. The layout holds the
 * media3 player view, a danmaku layer above it, and a control panel of lists and buttons. The
 * subtitle layer is not a view of its own in the layout; it comes from the player view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import master.flame.danmaku.ui.widget.DanmakuView;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_video; subtitleView is the player view's own subtitle layer.
 */
public final class VideoBinding implements ViewBinding {

    public final FrameLayout root;
    public final PlayerView video;
    public final SubtitleView subtitleView;
    public final DanmakuView danmakuView;
    public final LinearLayout control;
    public final TextView title;
    /**
     * Two lists declared together: the source flags and the episodes of the one chosen.
     */
    public final RecyclerView flag, episode;
    public final TextView display;
    public final TextView subtitle;
    public final TextView parse, change, all, mode, keyword, proxy;
    public final TextView keep;
    public final RecyclerView track;
    public final RecyclerView panel;

    /**
     * The order matters: video has to be found before its subtitle view is read, and a missing
     * R.id.video fails here with a NullPointerException.
     */
    private VideoBinding(FrameLayout root) {
        this.root = root;
        video = root.findViewById(R.id.video);
        // PlayerView builds this SubtitleView inside itself, so subtitle styling set on it follows
        // the player view rather than a separate layout view.
        subtitleView = video.getSubtitleView();
        danmakuView = root.findViewById(R.id.danmakuView);
        control = root.findViewById(R.id.control);
        title = root.findViewById(R.id.title);
        flag = root.findViewById(R.id.flag);
        episode = root.findViewById(R.id.episode);
        display = root.findViewById(R.id.display);
        subtitle = root.findViewById(R.id.subtitle);
        parse = root.findViewById(R.id.parse);
        change = root.findViewById(R.id.change);
        all = root.findViewById(R.id.all);
        mode = root.findViewById(R.id.mode);
        keyword = root.findViewById(R.id.keyword);
        proxy = root.findViewById(R.id.proxy);
        keep = root.findViewById(R.id.keep);
        track = root.findViewById(R.id.track);
        panel = root.findViewById(R.id.panel);
    }

    /**
     * With a null parent, the layout_* attributes on the root element of activity_video are not
     * applied; the root gets default layout parameters when it is attached.
     */
    public static VideoBinding inflate(LayoutInflater inflater) {
        return new VideoBinding((FrameLayout) inflater.inflate(R.layout.activity_video, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
