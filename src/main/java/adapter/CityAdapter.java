package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import model.City;

/**
 * The city list of the city picker; items is swapped when a province is picked.
 */
public class CityAdapter extends BaseAdapter {

    public final Context context;
    public List<City> items;

    public CityAdapter(Context context, List<City> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return ProvinceAdapter.row(context, view, parent, items.get(position).name);
    }
}
