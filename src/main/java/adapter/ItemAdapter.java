/*
 * Shows Entry items as item_config_entry rows, each with a name view and a delete view. The name
 * gets a MultiActionClickListener of kind 2 and the delete view a DispatchClickListener of kind 1,
 * both built with this adapter and the row's entry, so both views of a row act on the same entry.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.DispatchClickListener;
import app.listener.MultiActionClickListener;

import bean.Entry;

import java.util.ArrayList;
import java.util.List;

import syctv.zennovio.cn.top.R;

/**
 * The config addresses used before; owner is the dialog that lists them. A click on a row picks
 * the address, a click on its delete button forgets it.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.Holder> {

    public final Object owner;
    public final List<Entry> items = new ArrayList<>();

    public ItemAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout params fit the list while
        // RecyclerView adds the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_config_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Entry entry = items.get(position);
        holder.name.setText(entry.getDisplayName());
        holder.name.setOnClickListener(new MultiActionClickListener(this, entry, 2));
        // Each bind sets fresh listeners on both views, so a recycled row never keeps the entry of
        // its earlier position.
        holder.delete.setOnClickListener(new DispatchClickListener(this, entry, 1));
    }

    public static class Holder extends RecyclerView.ViewHolder {

        public final TextView name;
        public final TextView delete;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            delete = view.findViewById(R.id.delete);
        }
    }
}
