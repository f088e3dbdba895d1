/*
 * Binds HistoryItem entries into PosterHolder cards, with one editing flag that every bound card
 * reads. A long press on any card turns editing on and rebinds all cards, so each card's remark
 * switches to the delete label. Each click goes to a MultiActionClickListener built with this
 * adapter, the item and kind 4.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiActionClickListener;

import bean.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The history grid. A click plays the entry, or deletes it while editing; a long press starts
 * editing.
 */
public class HistoryAdapter extends RecyclerView.Adapter<PosterHolder> implements View.OnLongClickListener {

    public final HistoryAdapterListener owner;
    public final List<HistoryItem> items = new ArrayList<>();
    public boolean editing;

    public HistoryAdapter(HistoryAdapterListener owner) {
        this.owner = owner;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Rebinds every row from 0 to items.size() so each card's remark follows the new flag;
        // with an empty list the range is empty and nothing redraws.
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
        HistoryItem item = items.get(position);
        holder.bind(item.getVodName(), item.getVodPic(), editing ? "删除" : null);
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, 4));
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        setEditing(true);
        return true;
    }

    public interface HistoryAdapterListener {
    }
}
