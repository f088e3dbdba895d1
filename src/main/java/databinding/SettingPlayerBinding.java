/*
 * Keeps a fixed set of already-found views of the player settings screen as final fields, for
 * callers to read directly. The constructor only assigns what it is given; it does no inflation or
 * lookup, so each field holds exactly the reference passed in, null included. getRoot hands out
 * the scroll container, which is the view that gets attached to the window.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_setting_player: one row per player option and the TextView that shows its
 * value. SettingPlayerActivity looks them up and passes them in this order.
 */
public final class SettingPlayerBinding implements ViewBinding {

    /**
     * The outer scroll container; every row below sits inside it.
     */
    public final NestedScrollView root;
    /**
     * Fields come in pairs: a LinearLayout row that takes focus and clicks, followed by the
     * TextView in it that shows the option's current value.
     */
    public final LinearLayout buffer;
    public final TextView bufferText;
    public final LinearLayout caption;
    public final TextView captionText;
    public final LinearLayout danmuAlpha;
    public final TextView danmuAlphaText;
    public final LinearLayout danmuLine;
    public final TextView danmuLineText;
    public final LinearLayout danmuLoad;
    public final TextView danmuLoadText;
    public final LinearLayout danmuSize;
    public final TextView danmuSizeText;
    public final LinearLayout danmuSpeed;
    public final TextView danmuSpeedText;
    public final LinearLayout episode;
    public final TextView episodeText;
    public final LinearLayout flag;
    public final TextView flagText;
    public final LinearLayout http;
    public final TextView httpText;
    public final LinearLayout player;
    public final TextView playerText;
    public final LinearLayout render;
    public final TextView renderText;
    public final LinearLayout scale;
    public final TextView scaleText;
    public final LinearLayout subtitle;
    public final TextView subtitleText;
    public final LinearLayout tunnel;
    public final TextView tunnelText;
    public final LinearLayout ua;
    public final TextView uaText;

    /**
     * Arguments are matched by position and alternate between LinearLayout and TextView, so
     * swapping two rows of the same type still compiles but wires each value to the wrong option.
     */
    public SettingPlayerBinding(NestedScrollView root, LinearLayout buffer, TextView bufferText, LinearLayout
            caption, TextView captionText, LinearLayout danmuAlpha, TextView danmuAlphaText, LinearLayout
            danmuLine, TextView danmuLineText, LinearLayout danmuLoad, TextView danmuLoadText, LinearLayout
            danmuSize, TextView danmuSizeText, LinearLayout danmuSpeed, TextView danmuSpeedText, LinearLayout
            episode, TextView episodeText, LinearLayout flag, TextView flagText, LinearLayout http, TextView
            httpText, LinearLayout player, TextView playerText, LinearLayout render, TextView renderText,
            LinearLayout scale, TextView scaleText, LinearLayout subtitle, TextView subtitleText, LinearLayout
            tunnel, TextView tunnelText, LinearLayout ua, TextView uaText) {
        this.root = root;
        this.buffer = buffer;
        this.bufferText = bufferText;
        this.caption = caption;
        this.captionText = captionText;
        this.danmuAlpha = danmuAlpha;
        this.danmuAlphaText = danmuAlphaText;
        this.danmuLine = danmuLine;
        this.danmuLineText = danmuLineText;
        this.danmuLoad = danmuLoad;
        this.danmuLoadText = danmuLoadText;
        this.danmuSize = danmuSize;
        this.danmuSizeText = danmuSizeText;
        this.danmuSpeed = danmuSpeed;
        this.danmuSpeedText = danmuSpeedText;
        this.episode = episode;
        this.episodeText = episodeText;
        this.flag = flag;
        this.flagText = flagText;
        this.http = http;
        this.httpText = httpText;
        this.player = player;
        this.playerText = playerText;
        this.render = render;
        this.renderText = renderText;
        this.scale = scale;
        this.scaleText = scaleText;
        this.subtitle = subtitle;
        this.subtitleText = subtitleText;
        this.tunnel = tunnel;
        this.tunnelText = tunnelText;
        this.ua = ua;
        this.uaText = uaText;
    }

    /**
     * The declared return type is View; a caller that needs the NestedScrollView itself has to
     * read root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
