package bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a site's category: its key, its name and the values it offers.
 */
public class Site {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private List<UrlPair> values;

    public static List<Site> arrayFrom(String json) {
        List<Site> sites = TextUtils.isEmpty(json) ? null : App.instance.gson.fromJson(json, new TypeToken<List<Site>>() {}.getType());
        return sites == null ? new ArrayList<>() : sites;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<UrlPair> getValues() {
        if (values == null) values = new ArrayList<>();
        return values;
    }

    /** A value that has no name is shown by its value. */
    public void normalize() {
        for (UrlPair pair : getValues()) if (TextUtils.isEmpty(pair.name)) pair.name = pair.value;
    }
}
