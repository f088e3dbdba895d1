package bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A category of a site. filterOpen is null when the category has no filters, else whether its
 * filter panel is open.
 */
public class FilterItem {

    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;
    @SerializedName("type_flag")
    private String typeFlag;
    @SerializedName("style")
    public Style style;
    @SerializedName("extend")
    private HashMap<String, String> extend;
    public transient List<Site> filters = new ArrayList<>();
    public transient Boolean filterOpen;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /** "1" marks a category whose entries are folders. */
    public String getTypeFlag() {
        return typeFlag == null ? "" : typeFlag;
    }

    public Style getStyle() {
        return style;
    }

    public HashMap<String, String> getExtend() {
        return extend == null ? new HashMap<>() : extend;
    }

    public void setFilters(List<Site> filters) {
        this.filters = filters;
        this.filterOpen = filters.isEmpty() ? null : Boolean.FALSE;
    }
}
