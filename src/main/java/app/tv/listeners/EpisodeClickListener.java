/*
 * Handles a click on one episode item. It marks the item selected, resolves its play URL and
 * starts playback in the activity reached through the adapter's listener. It then rebinds every
 * item so the selection change is drawn. Every mode takes the same path.
 */
package app.tv.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennovio.android.tv.ui.activity.VideoActivity;

import bean.MultiUrl;
import bean.VideoInfo;

import callback.EpisodeCallback;

import episodes.EpisodeAdapter;

import java.util.Objects;

import master.flame.danmaku.ui.widget.DanmakuView;

import notice.Notify;

import resolver.UrlResolver;

/**
 * The position is fixed when the listener is created. The adapter is an EpisodeAdapter.
 */
public final class EpisodeClickListener implements View.OnClickListener {
    public final int mode;

    public final RecyclerView.Adapter adapter;

    public final int position;

    public EpisodeClickListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                final EpisodeAdapter adapter1 = (EpisodeAdapter) adapter;
                adapter1.selected = position;
                MultiUrl vodInfo = adapter1.videoInfo.getMultiUrl();
                int size = vodInfo.getValues().size();
                // Clamps to the last entry: with 5 values, position 7 gives index 4. An empty list
                // gives -1.
                vodInfo.index = Math.min(position, size - 1);
                EpisodeAdapter.Listener callback = adapter1.listener;
                VideoInfo videoInfo = adapter1.videoInfo;
                // Assumes the adapter's listener is an EpisodeCallback. The cast fails for any
                // other implementation.
                VideoActivity activity = ((EpisodeCallback) callback).activity;
                Objects.requireNonNull(activity);
                // A failure while resolving or playing is shown through Notify and logged. The
                // selection and the adapter refresh below still run.
                try {
                        videoInfo.setPlayUrl(UrlResolver.Holder.INSTANCE.resolve(videoInfo));
                        // The saved history position is passed when one exists, otherwise -1.
                        activity.playerManager.play(videoInfo, activity.playKey, activity.getHistory().hasPosition() ? activity.getHistory().getPosition() : -1);
                        ((DanmakuView) activity.binding.danmakuView).clearDanmakusOnScreen();
                } catch (Exception e) {
                    Notify.show(e.getMessage());
                    e.printStackTrace();
                }
                // Rebinding the whole range updates both the previously selected row and the new
                // one.
                adapter1.notifyItemRangeChanged(0, adapter1.getItemCount());
                break;
        }
    }
}
