package bean;

import com.google.gson.annotations.JsonAdapter;
import com.zennovio.android.tv.gson.UrlAdapter;

/**
 * A live channel of the live list, shown by its name, with its lines: one URL, or line names and
 * URLs in turn.
 */
public class ChannelItem {

    private String name;
    @JsonAdapter(UrlAdapter.class)
    public MultiUrl url;

    public String getName() {
        return name;
    }
}
