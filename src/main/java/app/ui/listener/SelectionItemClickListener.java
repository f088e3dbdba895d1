/*
 * Links a city list to a county list: clicking the city at a position shows that city's counties
 * in the county adapter.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.CountyAdapter;
import adapter.CityAdapter;

public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final CityAdapter source;
    public final CountyAdapter adapter;
    public final ListView listView;

    public SelectionItemClickListener(CityAdapter source, CountyAdapter adapter, ListView listView) {
        this.source = source;
        this.adapter = adapter;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The county adapter is given the city's own list object, not a copy, and then the view
        // returns to the first row and redraws.
        adapter.items = source.items.get(position).counties;
        listView.setSelection(0);
        adapter.notifyDataSetChanged();
    }
}
