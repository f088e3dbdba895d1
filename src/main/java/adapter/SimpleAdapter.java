/*
 * Shows SearchItem entries as single item_tab rows and hands each click to a
 * MultiActionClickListener of kind 3 built with this adapter and the item.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.MultiActionClickListener;

import java.util.ArrayList;
import java.util.List;

import search.SearchItem;

import syctv.zennovio.cn.top.R;

/**
 * A list of search words; owner is the dialog that shows it. A click picks the word.
 */
public class SimpleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Object owner;
    public final List<SearchItem> items = new ArrayList<>();

    public SimpleAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it
        // holds nothing but the row view.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The next line casts itemView to TextView, so item_tab's root must be a TextView.
        SearchItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getText());
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, 3));
    }
}
