package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennovio.android.tv.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The server-side configuration of the app (user token, mark code, pay and login modes...), kept
 * in memory in values and saved in the "config" preferences.
 */
public final class ConfigStore {

    public static final Map<String, Object> values = new HashMap<>(prefs().getAll());

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** The stored value, or def when there is none; read as text when def is a String. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = values.get(key);
        if (value == null) return def;
        return (T) (def instanceof String ? String.valueOf(value) : value);
    }

    public static <T> T getString(String key, T def) {
        return get(key, def);
    }

    public static void put(String key, Object value) {
        values.put(key, value);
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }
}
