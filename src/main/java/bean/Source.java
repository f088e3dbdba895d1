package bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A video site of the site config: its key, name and API address, whether it takes part in
 * searches, the categories it shows in order, and its style.
 */
public class Source {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("api")
    private String api;
    @SerializedName("searchable")
    private Integer searchable;
    @SerializedName("collect")
    private Integer collect;
    @SerializedName("categories")
    private List<String> categories;
    @SerializedName("style")
    private Style style;

    /** A site that is only a name, such as the "all" tab of a search. */
    public static Source withName(String name) {
        Source source = new Source();
        source.name = name;
        return source;
    }

    public String getKey() {
        return TextUtils.isEmpty(key) ? "" : key;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? getKey() : name;
    }

    public String getApi() {
        return TextUtils.isEmpty(api) ? "" : api;
    }

    public boolean isSearchable() {
        return searchable == null || searchable != 0;
    }

    /** A video of this site opens a search across sites by its name instead of the player. */
    public boolean prefersCollect() {
        return collect != null && collect == 1;
    }

    public List<String> getCategories() {
        return categories == null ? new ArrayList<>() : categories;
    }

    /** The style given, else the site's own, else posters. */
    public Style resolveStyle(Style style) {
        if (style != null) return style;
        return this.style != null ? this.style : new Style("rect");
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Source && getKey().equals(((Source) obj).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
