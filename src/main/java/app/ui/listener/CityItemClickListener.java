/*
 * Province list click handler for the city picker: it swaps the city list to the chosen province's
 * cities and the county list to the counties of that province's first city, and scrolls both lists
 * back to the top.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import adapter.CityAdapter;
import adapter.CountyAdapter;
import model.Province;

public final class CityItemClickListener implements AdapterView.OnItemClickListener {
	public final List cities;
    public final CityAdapter provinceAdapter;
    public final ListView cityList;
    public final CountyAdapter countyAdapter;
    public final ListView countyList;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    	// Show the cities of the picked province and the counties of its first city
    	Province province = (Province) cities.get(i);
    	// The field named provinceAdapter holds the city list's adapter; its items are replaced,
    	// and notifyDataSetChanged makes the list redraw.
    	provinceAdapter.items = province.cities;
    	cityList.setSelection(0);
    	provinceAdapter.notifyDataSetChanged();
    	// Assumes every province has at least one city, because the county list is set from city 0
    	// until a city is picked.
    	countyAdapter.items = province.cities.get(0).counties;
    	countyList.setSelection(0);
    	countyAdapter.notifyDataSetChanged();
    }

    public CityItemClickListener(List cities, CityAdapter provinceAdapter, ListView cityList, CountyAdapter countyAdapter, ListView countyList) {
    	this.cities = cities;
    	this.provinceAdapter = provinceAdapter;
    	this.cityList = cityList;
    	this.countyAdapter = countyAdapter;
    	this.countyList = countyList;
    }
}
