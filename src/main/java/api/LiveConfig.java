package api;

import bean.Entry;
import bean.OptionItem;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import model.SiteViewModel;

import util.UrlBuilder;

/**
 * The live TV config in use (an Entry of type 1, else the server's live list) and the groups of
 * channels it gave (OptionItems).
 */
public class LiveConfig {

    public Entry config;
    public final List<Object> lives = new ArrayList<>();
    public int position;

    public static class Holder {
        public static final LiveConfig instance = new LiveConfig();
    }

    /** Forgets the channels loaded. */
    public void clear() {
        lives.clear();
    }

    /** Goes back to the first channel and the type's config in use. */
    public void reset() {
        position = 0;
        config = null;
    }

    /** Fetches the groups of the live list unless they are in; throws when it cannot be had. */
    public synchronized void load() throws IOException {
        if (!lives.isEmpty()) return;
        String list = SiteViewModel.fetch(config == null ? UrlBuilder.build("api/live/list") : config.url);
        lives.addAll(App.instance.gson.<List<OptionItem>>fromJson(JsonParser.parseString(list).getAsJsonObject().get("groups"), new TypeToken<List<OptionItem>>() {}.getType()));
    }
}
