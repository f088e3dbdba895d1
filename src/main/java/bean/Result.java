package bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A site's answer for one page of a category or a search: the videos, the page and the page
 * count, and optionally a style. source is the site that was asked.
 */
public class Result {

    @SerializedName("list")
    private List<VodItem> list;
    @SerializedName("page")
    private int page;
    @SerializedName("pagecount")
    private int pageCount;
    @SerializedName("style")
    private Style style;
    public transient Source source;

    public static Result empty() {
        return new Result();
    }

    public List<VodItem> getList() {
        if (list == null) list = new ArrayList<>();
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The answer's own style, else the one given. */
    public Style getStyle(Style style) {
        return this.style != null ? this.style : style;
    }
}
