/*
 * Final step of the city picker: a county click saves the county's code and name in the config
 * store, tells the home screen to update the weather for that county, and closes the picker
 * dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.zennovio.android.tv.ui.activity.HomeActivity;

import adapter.CountyAdapter;
import config.ConfigStore;
import model.County;

public final class CountySelectListener implements AdapterView.OnItemClickListener {
    public final HomeActivity activity;
    public final CountyAdapter countyAdapter;
    public final AlertDialog dialog;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    	// The position indexes the adapter's current items, which the province and city click
    	// handlers replace as the selection changes.
    	County county = countyAdapter.items.get(i);
    	ConfigStore.put("county_code", county.code);
    	ConfigStore.put("county_name", county.name);
    	activity.updateWeather(county.code, county.name);
    	dialog.dismiss();
    }

    public CountySelectListener(HomeActivity activity, CountyAdapter countyAdapter, AlertDialog dialog) {
        this.activity = activity;
        this.countyAdapter = countyAdapter;
        this.dialog = dialog;
    }
}
