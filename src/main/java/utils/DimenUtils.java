/*
 * Converts dp to pixels with the current display density, reads resources and screen width through
 * the App instance, and works out a column count for grids.
 */
package utils;

import android.util.DisplayMetrics;

import com.zennovio.android.tv.App;

/**
 * Sizes and resources of the running app.
 */
public final class DimenUtils {

    public static int dp2px(int dp) {
        // Rounded, not truncated: 10dp at density 1.5 gives 15px.
        return Math.round(dp * App.instance.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static String getString(int resId, Object... args) {
        return App.instance.getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return App.instance.getResources().getStringArray(resId);
    }

    public static int getScreenWidth() {
        return App.instance.getResources().getDisplayMetrics().widthPixels;
    }

    /** How many 180dp columns fit across the screen, at least one. */
    public static int getSpanCount() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        // Width in dp divided by 180: 1920px at density 2 is 960dp, giving 5 columns.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / 180));
    }
}
