/*
 * Reads and writes typed values in the app's private "prefs" SharedPreferences, fetched anew from
 * App.instance on each call. put picks the typed setter from the value's runtime class, and the
 * typed puts and gets wrap it.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennovio.android.tv.App;

/**
 * The user's own settings (player, danmu, filters...), in the "prefs" preferences.
 */
public final class Prefs {

    private static SharedPreferences prefs() {
        return App.instance.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * Boxed Boolean, Integer, Float and Long keep their type. Anything else is stored through
     * String.valueOf, so a Double 1.5 becomes the string "1.5", and null goes to putString as
     * null.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply returns before the write reaches disk, but reads in the same process see the new
        // value at once.
        editor.apply();
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    /**
     * A missing key reads as the empty string, never null.
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static float getFloat(String key, float def) {
        return prefs().getFloat(key, def);
    }
}
