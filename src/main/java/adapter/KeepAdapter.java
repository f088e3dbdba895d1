package adapter;

import app.listener.DispatchClickListener;
import app.ui.listener.ActivityLongClickListener;

/**
 * The favourites grid; owner is the KeepActivity. A click opens the entry, or deletes it while
 * editing; a long press starts editing.
 */
public class KeepAdapter extends HistoryAdapter {

    public KeepAdapter(HistoryAdapterListener owner) {
        super(owner);
    }

    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new DispatchClickListener(this, items.get(position), 3));
        holder.itemView.setOnLongClickListener(new ActivityLongClickListener(this, 5));
    }
}
