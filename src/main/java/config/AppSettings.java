package config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zennovio.android.tv.App;

import bean.Entry;
import bean.Source;

import callback.Callback;

import jar.JarLoader;

import java.util.ArrayList;
import java.util.List;

import script.ModuleLoader;
import script.ScriptLoader;

import task.DispatchTask;

/**
 * The site config in use: its sites and the home site, parsers, flags, rules, ads, wallpaper and
 * notice. config is the Entry it was loaded from.
 */
public class AppSettings {

    public Source home;
    public Object parse;
    public String wall;
    public String notice;
    public Entry config;
    public List<Source> sites = new ArrayList<>();
    public List<Object> parses = new ArrayList<>();
    public List<String> flags = new ArrayList<>();
    public List<Object> rules = new ArrayList<>();
    public List<Object> ads = new ArrayList<>();
    public JarLoader jarLoader;
    public ScriptLoader scriptLoader;
    public ModuleLoader moduleLoader;
    public boolean loadLive;

    public static class Holder {
        public static final AppSettings INSTANCE = new AppSettings();
    }

    /** The id of the config in use, 0 before one is loaded. */
    public static int getCurrentId() {
        Entry config = Holder.INSTANCE.config;
        return config == null ? 0 : config.id;
    }

    /** Makes the entry the config in use and loads it; the callback hears how it went. */
    public static void load(Entry entry, Callback callback) {
        Holder.INSTANCE.config = entry;
        App.execute(new DispatchTask(Holder.INSTANCE, callback, 19));
    }

    public List<Source> getSites() {
        return sites;
    }

    /** The home site: the one the config names, else its first site. */
    public Source getHome() {
        return home == null ? Source.withName("") : home;
    }

    /** The site of the key, else the home site. */
    public Source find(String key) {
        for (Source site : sites) if (site.getKey().equals(key)) return site;
        return getHome();
    }

    /**
     * Takes the sites and the rest from a site config's text. A text that is not a JSON object or
     * names no site throws JsonParseException.
     */
    public void apply(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) throw new JsonParseException("not an object");
        JsonObject object = element.getAsJsonObject();
        List<Source> list = object.has("sites") ? App.instance.gson.fromJson(object.get("sites"), new TypeToken<List<Source>>() {}.getType()) : null;
        if (list == null || list.isEmpty()) throw new JsonParseException("no sites");
        sites = list;
        parses = list(object, "parses");
        rules = list(object, "rules");
        ads = list(object, "ads");
        flags = new ArrayList<>();
        for (Object flag : list(object, "flags")) flags.add(String.valueOf(flag));
        wall = string(object, "wall");
        notice = string(object, "notice");
        String homeKey = string(object, "home");
        home = sites.get(0);
        for (Source site : sites) if (site.getKey().equals(homeKey)) home = site;
    }

    private static List<Object> list(JsonObject object, String name) {
        List<Object> list = object.has(name) && object.get(name).isJsonArray() ? App.instance.gson.fromJson(object.get(name), new TypeToken<List<Object>>() {}.getType()) : null;
        return list == null ? new ArrayList<>() : list;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }
}
