/*
 * Gson fills both fields from a site's answer, with FilterAdapter reading the filters. The getters
 * create empty collections on first use, so callers never get null. reset walks every filter
 * value. A Parcel carries only the categories, as one JSON string, so a FilterResult rebuilt from
 * a Parcel has an empty filter map until one is set.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.gson.FilterAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A site's home answer: its categories ("class") and, per category id, the filters it offers.
 * Only the categories travel in a Parcel; the filters are kept in the preferences.
 */
public class FilterResult implements Parcelable {

    @SerializedName("class")
    private List<FilterItem> types;
    @SerializedName("filters")
    @JsonAdapter(FilterAdapter.class)
    private Map<String, List<Site>> filters;

    public FilterResult() {
    }

    public List<FilterItem> getTypes() {
        // The new list is kept in the field, so items added to the returned list stay.
        if (types == null) types = new ArrayList<>();
        return types;
    }

    public void setTypes(List<FilterItem> types) {
        this.types = types;
    }

    public Map<String, List<Site>> getFilters() {
        // A LinkedHashMap created here keeps category ids in the order they are added.
        if (filters == null) filters = new LinkedHashMap<>();
        return filters;
    }

    /** Clears every chosen filter value and closes every panel; the categories stay. */
    public void reset() {
        // Walks every category's filter sites and clears the selected flag of each of their
        // values.
        for (List<Site> sites : getFilters().values()) for (Site site : sites) for (UrlPair pair : site.getValues()) pair.selected = false;
        // A null filterOpen, meaning a category with no filters, stays null, so such categories
        // never gain a panel state.
        for (FilterItem type : getTypes()) if (type.filterOpen != null) type.filterOpen = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips the transient filters and filterOpen of each FilterItem. After unparcelling,
        // each category therefore has an empty filters list and filterOpen null.
        dest.writeString(App.instance.gson.toJson(getTypes()));
    }

    public static final Creator<FilterResult> CREATOR = new Creator<FilterResult>() {
        @Override
        public FilterResult createFromParcel(Parcel in) {
            FilterResult result = new FilterResult();
            // The filters field stays null here; getFilters then hands out an empty map.
            result.types = App.instance.gson.fromJson(in.readString(), new TypeToken<List<FilterItem>>() {}.getType());
            return result;
        }

        @Override
        public FilterResult[] newArray(int size) {
            return new FilterResult[size];
        }
    };
}
