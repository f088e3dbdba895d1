package setting;

import android.content.Intent;
import android.view.KeyEvent;

import com.zennovio.android.tv.App;

import prefs.Prefs;

/**
 * The player settings, read from Prefs, and the keys the player screens treat as back and menu.
 */
public final class PlayerSettings {

    public static boolean hasCaption() {
        return new Intent("android.settings.CAPTIONING_SETTINGS").resolveActivity(App.instance.getPackageManager()) != null;
    }

    public static String getUa() {
        return Prefs.getString("ua");
    }

    public static boolean isTunnelEnabled() {
        return Prefs.getBoolean("exo_tunnel", false);
    }

    public static boolean isTunnel() {
        return isTunnelEnabled();
    }

    public static boolean isCaptionEnabled() {
        return Prefs.getBoolean("caption", false);
    }

    public static boolean isCaption() {
        return isCaptionEnabled();
    }

    public static boolean isDanmuLoad() {
        return Prefs.getBoolean("danmu_load", true);
    }

    /** The subtitle text size. */
    public static int getSubtitle() {
        return Prefs.getInt("subtitle", 16);
    }

    public static void putValue(int subtitleSize) {
        Prefs.put("subtitle", subtitleSize);
    }

    public static float getDanmuSize() {
        return Prefs.getFloat("danmu_size", 1.0f);
    }

    public static int getDanmuLine() {
        return Prefs.getInt("danmu_line", 3);
    }

    public static int getDanmuAlpha() {
        return Prefs.getInt("danmu_alpha", 90);
    }

    public static int getDanmuSpeed() {
        return Prefs.getInt("danmu_speed", 0);
    }

    public static int getFlag() {
        return Prefs.getInt("flag", 0);
    }

    public static int getHttp() {
        return Prefs.getInt("exo_http", 0);
    }

    public static int getHttpIndex() {
        return getHttp();
    }

    public static int getScale() {
        return Prefs.getInt("scale", 0);
    }

    public static int getScaleIndex() {
        return getScale();
    }

    public static int getPlayer() {
        return Prefs.getInt("player", 0);
    }

    public static int getPlayerIndex() {
        return getPlayer();
    }

    public static int getRender() {
        return Prefs.getInt("render", 0);
    }

    public static int getEpisode() {
        return Prefs.getInt("episode", 0);
    }

    public static int getSiteMode() {
        return Prefs.getInt("site_mode", 0);
    }

    public static boolean isBackKey(KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE;
    }

    public static boolean isMenuKey(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_MENU;
    }
}
