/*
 * A RecyclerView adapter over a list of label strings. Each row is an ItemTextBinding whose label
 * shows the string at its position, and each click goes to a DispatchClickListener holding this
 * adapter and the row's holder.
 */
package presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.DispatchClickListener;

import databinding.ItemTextBinding;

import java.util.List;

/**
 * The player's option rows: a click flips the owner's setting and relabels the row
 * (DispatchClickListener kind 5).
 */
public final class TrackHolder extends RecyclerView.Adapter<TrackHolder.ItemHolder> {

    /** The screen whose setting the rows flip. */
    public interface Listener {
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final ItemTextBinding view;

        public ItemHolder(ItemTextBinding view) {
            super(view.getRoot());
            this.view = view;
        }
    }

    public final Listener owner;
    /**
     * The list is kept as given, not copied, so after changing it the caller must notify the
     * adapter before the rows redraw.
     */
    public final List<String> items;

    public TrackHolder(Listener owner, List<String> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(ItemTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.view.label.setText(items.get(position));
        // The holder is passed rather than the position, so the click carries the row's own holder
        // and binding even after rows shift.
        holder.itemView.setOnClickListener(new DispatchClickListener(this, holder, 5));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
