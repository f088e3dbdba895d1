/*
 * Renders the episode names of the current source as text cells and marks the selected one as
 * activated. Changing selected has no effect on screen by itself: the mark is only set in
 * onBindViewHolder, so the caller has to notify the adapter for the affected rows to re-bind.
 */
package episodes;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiActionClickListener;

import bean.EpisodeItem;
import bean.VideoInfo;

import databinding.ItemTextBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The episodes of the source playing, whose URLs videoInfo holds in the same order; the selected
 * row is marked, and a click hands the episode to listener (MultiActionClickListener kind 6).
 */
public final class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void onSelect(EpisodeItem item);
    }

    public final Listener listener;
    public final List<EpisodeItem> items = new ArrayList<>();
    /**
     * Not read while binding; it is kept here for whoever handles the click.
     */
    public VideoInfo videoInfo;
    /**
     * Starts at 0, so the first episode appears selected until a caller sets another index; an
     * index outside items marks no row.
     */
    public int selected;

    public EpisodeAdapter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(items.get(position).getName());
        // Exactly one row can be activated, the one whose position equals selected; the others are
        // cleared, so recycled cells do not keep a stale mark.
        label.setActivated(position == selected);
        // Kind 6 tells MultiActionClickListener how to handle the click; the Listener is reached
        // through this adapter.
        label.setOnClickListener(new MultiActionClickListener(this, items.get(position), 6));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
