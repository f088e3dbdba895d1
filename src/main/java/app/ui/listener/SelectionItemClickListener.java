package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.ItemAdapter;
import adapter.ItemSource;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final ItemSource source;
    public final ItemAdapter adapter;
    public final ListView listView;

    public SelectionItemClickListener(ItemSource source, ItemAdapter adapter, ListView listView) {
        this.source = source;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedName = source.items.get(position).name;
        listView.setSelection(0);
        adapter.notifyDataSetChanged();
    }
}
