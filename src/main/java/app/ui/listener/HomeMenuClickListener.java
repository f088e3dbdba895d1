/*
 * Click handler for home screen menu entries, chosen by type: 0 opens a province, city and county
 * picker for the weather location, 1 starts search, 2 opens history, and any other value starts
 * the push screen. The picker is rebuilt on each click. It parses a bundled JSON asset into
 * Province, City and County objects, fills three list views, and chains their item listeners. A
 * province click refreshes cities and counties, a city click refreshes counties, and a county
 * click saves the choice and closes the dialog.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zennovio.android.tv.ui.activity.HistoryActivity;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import com.zennovio.android.tv.ui.activity.PushActivity;
import com.zennovio.android.tv.ui.activity.SearchActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapter.CityAdapter;
import adapter.CountyAdapter;
import adapter.ProvinceAdapter;
import model.City;
import model.County;
import model.Province;
import syctv.zennovio.cn.top.R;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final int type;
    public final HomeActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
           	case 0: {
        		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_city, null);
        		builder.setView(dialogView);
        		// The dialog is created before the lists are filled because the county listener
        		// needs it to dismiss the picker.
        		final AlertDialog dialog = builder.create();
        		final ListView provinceListView = dialogView.findViewById(R.id.province_list_view);
        		final ListView cityListView = dialogView.findViewById(R.id.city_list_view);
        		final ListView countyListView = dialogView.findViewById(R.id.county_list_view);
        
        		// Province -> city -> county tree read from the bundled JSON asset
        		ArrayList<Province> provinces = new ArrayList<>();
        		// Try-with-resources closes the asset stream whether parsing succeeds or fails.
        		try (InputStream inputStream = activity.getAssets().open("city_data.json")) {
                        // The asset is read into a buffer sized by available() with one read call,
                        // then decoded as UTF-8.
                        byte[] buffer = new byte[inputStream.available()];
                        inputStream.read(buffer);
                        String jsonString = new String(buffer, StandardCharsets.UTF_8);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Expected shape: a top-level CityCode array of provinces, each with
                        // provinceName and cityList; each city has cityCode, cityName and
                        // countyList; each county has name and code. A missing key throws
                        // JSONException.
                        JSONArray provinceList = jsonObject.getJSONArray("CityCode");
                        for (int j = 0; j < provinceList.length(); j++) {
                            Province province = new Province();
                            JSONObject provinceObject = provinceList.getJSONObject(j);
                            String provinceName = provinceObject.getString("provinceName");
                            ArrayList<City> cities = new ArrayList<>();
                            JSONArray cityList = provinceObject.getJSONArray("cityList");
                            for (int k = 0; k < cityList.length(); k++) {
                                City city = new City();
                                JSONObject cityObject = cityList.getJSONObject(k);
                                String cityCode = cityObject.getString("cityCode");
                                String cityName = cityObject.getString("cityName");
                                ArrayList<County> counties = new ArrayList<>();
                                JSONArray countyList = cityObject.getJSONArray("countyList");
                                for (int l = 0; l < countyList.length(); l++) {
                                    County county = new County();
                                    JSONObject countyObject = countyList.getJSONObject(l);
                                    String countyName = countyObject.getString("name");
                                    String countyCode = countyObject.getString("code");
                                    county.name = countyName;
                                    county.code = countyCode;
                                    counties.add(county);
                                }
                                city.name = cityName;
                                city.counties = counties;
                                cities.add(city);
                            }
                            province.name = provinceName;
                            province.cities = cities;
                            provinces.add(province);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                    // The city and county lists start on the first province and its first city,
                    // matching what CityItemClickListener shows after a province click; this needs
                    // at least one province with at least one city.
                    final ProvinceAdapter provinceAdapter = new ProvinceAdapter(activity, provinces);
                    final CityAdapter cityAdapter = new CityAdapter(activity, provinces.get(0).cities);
                    final CountyAdapter countyAdapter = new CountyAdapter(activity, provinces.get(0).cities.get(0).counties);
                    provinceListView.setAdapter(provinceAdapter);
                    cityListView.setAdapter(cityAdapter);
                    countyListView.setAdapter(countyAdapter);
                    // The city and county adapters are shared by all three listeners, so the items
                    // one handler sets are what the next list's clicks index into.
                    provinceListView.setOnItemClickListener(new CityItemClickListener(provinces, cityAdapter, cityListView, countyAdapter, countyListView));
                    cityListView.setOnItemClickListener(new SelectionItemClickListener(cityAdapter, countyAdapter, countyListView));
                    countyListView.setOnItemClickListener(new CountySelectListener(activity, countyAdapter, dialog));
                    dialog.show();
                    return;
			} case 1: {
				SearchActivity.start(activity);
				return;
			} case 2: {
				activity.startActivity(new Intent(activity, HistoryActivity.class));
				return;
			} default: {
				PushActivity.start(activity);
				return;
			}
        }
    }

    public HomeMenuClickListener(HomeActivity homeActivity, int i) {
        this.type = i;
        this.activity = homeActivity;
    }
}
