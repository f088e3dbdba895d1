package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.Province;

/**
 * The province list of the city picker.
 */
public class ProvinceAdapter extends BaseAdapter {

    public final Context context;
    public List<Province> items;

    public ProvinceAdapter(Context context, List<Province> items) {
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
        return row(context, view, parent, items.get(position).name);
    }

    /** A one-line row of the picker's lists, reusing the old one when there is one. */
    static View row(Context context, View view, ViewGroup parent, String text) {
        if (view == null) view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(text);
        return view;
    }
}
