/*
 * Lists City items through ProvinceAdapter, which draws each row with String.valueOf of the item.
 */
package adapter;

import android.content.Context;

import java.util.List;

import model.City;

public class CityAdapter extends ProvinceAdapter<City> {

    public CityAdapter(Context context, List<City> items) {
        super(context, items);
    }
}
