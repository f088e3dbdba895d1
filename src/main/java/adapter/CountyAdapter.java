/*
 * Lists County items through ProvinceAdapter; the constructor only passes the context and the list
 * on.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.County;

public class CountyAdapter extends ProvinceAdapter<County> {

    public CountyAdapter(Context context, List<County> items) {
        super(context, items);
    }
}
