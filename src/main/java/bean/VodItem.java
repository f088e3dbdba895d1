package bean;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zennovio.android.tv.gson.UrlAdapter;

/**
 * One video of a site's list. key is the site it came from; a "folder" tag marks an entry that
 * opens a further list instead of a video.
 */
public class VodItem {

    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String name;
    @SerializedName("vod_pic")
    private String pic;
    @SerializedName("vod_remarks")
    private String remarks;
    @SerializedName("vod_tag")
    private String tag;
    /** A detail's episodes: one URL, or episode names and URLs in turn. */
    @SerializedName("vod_play_url")
    @JsonAdapter(UrlAdapter.class)
    private MultiUrl playUrl;
    public String key;

    public String getKey() {
        return key;
    }

    public String getVodId() {
        return vodId;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name.trim();
    }

    public String getPic() {
        return pic;
    }

    /** The remark shown under the name (episode count, quality...). */
    public String getExtra() {
        return TextUtils.isEmpty(remarks) ? "" : remarks;
    }

    public MultiUrl getPlayUrl() {
        return playUrl == null ? new MultiUrl() : playUrl;
    }

    public boolean isFolder() {
        return "folder".equals(tag);
    }
}
