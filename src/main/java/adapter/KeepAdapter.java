package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.DispatchClickListener;
import app.ui.listener.ActivityLongClickListener;

import bean.KeepItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites grid; owner is the KeepActivity. A click opens the entry, or deletes it while
 * editing; a long press starts editing.
 */
public class KeepAdapter extends RecyclerView.Adapter<PosterHolder> {

    public final Object owner;
    public final List<KeepItem> items = new ArrayList<>();
    public boolean editing;

    public KeepAdapter(Object owner) {
        this.owner = owner;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PosterHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        KeepItem item = items.get(position);
        holder.bind(item.getVodName(), item.getVodPic(), editing ? "删除" : null);
        holder.itemView.setOnClickListener(new DispatchClickListener(this, item, 3));
        holder.itemView.setOnLongClickListener(new ActivityLongClickListener(this, 5));
    }
}
