package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of the city picker, its items shown by name: the provinces, and as CityAdapter and
 * CountyAdapter the cities and the counties, whose items are swapped as the choice above changes.
 */
public class ProvinceAdapter<T> extends BaseAdapter {

    public final Context context;
    public List<T> items;

    public ProvinceAdapter(Context context, List<T> items) {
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

    /** A one-line row, reusing the old one when there is one. */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(String.valueOf(items.get(position)));
        return view;
    }
}
