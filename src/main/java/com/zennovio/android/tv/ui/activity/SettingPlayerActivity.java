/*
 * Shows the player settings screen, where each row pairs a clickable LinearLayout with a TextView
 * that displays the current value. createBinding inflates the layout and fills binding. initData
 * then fills every label from PlayerSettings or Prefs and hides rows that do not apply, and
 * initEvent attaches click listeners that are each handed this activity. The change callbacks
 * implemented here update a label and, in most cases, write the new value to Prefs. Every method
 * after createBinding reads binding, so createBinding must run before any of them.
 */
package com.zennovio.android.tv.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zennovio.android.tv.App;

import base.BaseActivity;

import callback.BufferListener;
import callback.DanmuAlphaListener;
import callback.DanmuLineListener;
import callback.SubtitleSizeListener;
import callback.DanmuSizeListener;
import callback.UaListener;

import databinding.SettingPlayerBinding;

import app.ui.listener.ActivityLongClickListener;
import app.ui.listener.SettingClickListener;
import app.ui.listener.SettingPlayerClickListener;

import player.PlayerUtils;

import prefs.Prefs;

import setting.PlayerSettings;

import syctv.zennovio.cn.top.R;

import utils.DimenUtils;

public class SettingPlayerActivity extends BaseActivity implements BufferListener, UaListener, SubtitleSizeListener, DanmuAlphaListener, DanmuLineListener, DanmuSizeListener {

    /**
     * Assigned inside createBinding and null until it has run.
     */
    public SettingPlayerBinding binding;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Option labels loaded from string arrays in initData; the label shown for each row is the
     * entry at the index PlayerSettings returns.
     */
    public String[] playerOptions, renderOptions, scaleOptions, flagOptions, captionOptions, danmuSpeedOptions, httpOptions, episodeOptions;

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated without a parent and becomes the binding root, so its top element
        // must be a NestedScrollView or the cast further down throws ClassCastException.
        View view = getLayoutInflater().inflate(R.layout.activity_setting_player, null, false);
        // Holds the id of the lookup just attempted, so after a break it still names the view that
        // was not found.
        int id;
        // Every child view is required; the first missing one is reported by its resource name.
        missingId:
        {
            id = R.id.buffer;
            LinearLayout buffer = ViewBindings.findChildViewById(view, id);
            if (buffer == null) break missingId;
            id = R.id.bufferText;
            TextView bufferText = ViewBindings.findChildViewById(view, id);
            if (bufferText == null) break missingId;
            id = R.id.caption;
            LinearLayout caption = ViewBindings.findChildViewById(view, id);
            if (caption == null) break missingId;
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(view, id);
            if (captionText == null) break missingId;
            id = R.id.danmuAlpha;
            LinearLayout danmuAlpha = ViewBindings.findChildViewById(view, id);
            if (danmuAlpha == null) break missingId;
            id = R.id.danmuAlphaText;
            TextView danmuAlphaText = ViewBindings.findChildViewById(view, id);
            if (danmuAlphaText == null) break missingId;
            id = R.id.danmuLine;
            LinearLayout danmuLine = ViewBindings.findChildViewById(view, id);
            if (danmuLine == null) break missingId;
            id = R.id.danmuLineText;
            TextView danmuLineText = ViewBindings.findChildViewById(view, id);
            if (danmuLineText == null) break missingId;
            id = R.id.danmuLoad;
            LinearLayout danmuLoad = ViewBindings.findChildViewById(view, id);
            if (danmuLoad == null) break missingId;
            id = R.id.danmuLoadText;
            TextView danmuLoadText = ViewBindings.findChildViewById(view, id);
            if (danmuLoadText == null) break missingId;
            id = R.id.danmuSize;
            LinearLayout danmuSize = ViewBindings.findChildViewById(view, id);
            if (danmuSize == null) break missingId;
            id = R.id.danmuSizeText;
            TextView danmuSizeText = ViewBindings.findChildViewById(view, id);
            if (danmuSizeText == null) break missingId;
            id = R.id.danmuSpeed;
            LinearLayout danmuSpeed = ViewBindings.findChildViewById(view, id);
            if (danmuSpeed == null) break missingId;
            id = R.id.danmuSpeedText;
            TextView danmuSpeedText = ViewBindings.findChildViewById(view, id);
            if (danmuSpeedText == null) break missingId;
            id = R.id.episode;
            LinearLayout episode = ViewBindings.findChildViewById(view, id);
            if (episode == null) break missingId;
            id = R.id.episodeText;
            TextView episodeText = ViewBindings.findChildViewById(view, id);
            if (episodeText == null) break missingId;
            id = R.id.flag;
            LinearLayout flag = ViewBindings.findChildViewById(view, id);
            if (flag == null) break missingId;
            id = R.id.flagText;
            TextView flagText = ViewBindings.findChildViewById(view, id);
            if (flagText == null) break missingId;
            id = R.id.http;
            LinearLayout http = ViewBindings.findChildViewById(view, id);
            if (http == null) break missingId;
            id = R.id.httpText;
            TextView httpText = ViewBindings.findChildViewById(view, id);
            if (httpText == null) break missingId;
            id = R.id.player;
            LinearLayout player = ViewBindings.findChildViewById(view, id);
            if (player == null) break missingId;
            id = R.id.playerText;
            TextView playerText = ViewBindings.findChildViewById(view, id);
            if (playerText == null) break missingId;
            id = R.id.render;
            LinearLayout render = ViewBindings.findChildViewById(view, id);
            if (render == null) break missingId;
            id = R.id.renderText;
            TextView renderText = ViewBindings.findChildViewById(view, id);
            if (renderText == null) break missingId;
            id = R.id.scale;
            LinearLayout scale = ViewBindings.findChildViewById(view, id);
            if (scale == null) break missingId;
            id = R.id.scaleText;
            TextView scaleText = ViewBindings.findChildViewById(view, id);
            if (scaleText == null) break missingId;
            id = R.id.subtitle;
            LinearLayout subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle == null) break missingId;
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText == null) break missingId;
            id = R.id.tunnel;
            LinearLayout tunnel = ViewBindings.findChildViewById(view, id);
            if (tunnel == null) break missingId;
            id = R.id.tunnelText;
            TextView tunnelText = ViewBindings.findChildViewById(view, id);
            if (tunnelText == null) break missingId;
            id = R.id.ua;
            LinearLayout ua = ViewBindings.findChildViewById(view, id);
            if (ua == null) break missingId;
            id = R.id.uaText;
            TextView uaText = ViewBindings.findChildViewById(view, id);
            if (uaText == null) break missingId;
            // Reached only when all 32 child lookups succeeded; the binding is stored in the field
            // as well as returned.
            return binding = new SettingPlayerBinding((NestedScrollView) view, buffer, bufferText, caption, captionText,
                    danmuAlpha, danmuAlphaText, danmuLine, danmuLineText, danmuLoad, danmuLoadText, danmuSize,
                    danmuSizeText, danmuSpeed, danmuSpeedText, episode, episodeText, flag, flagText, http, httpText,
                    player, playerText, render, renderText, scale, scaleText, subtitle, subtitleText, tunnel,
                    tunnelText, ua, uaText);
        }
        // getResourceName gives the full resource name rather than a bare number, so the exception
        // message points straight at the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initData() {
        // Visibility is settled before focus goes to the player row, and the player row is not one
        // of the rows that can be hidden.
        updatePlayerVisibility();

        ((LinearLayout) binding.player).requestFocus();

        ((TextView) binding.uaText).setText(PlayerSettings.getUa());
        ((TextView) binding.tunnelText).setText(getOnOffText(PlayerSettings.isTunnel()));
        // On and off rows go through getOnOffText instead of an option array.
        binding.danmuLoadText.setText(getOnOffText(PlayerSettings.isDanmuLoad()));
        // The stored buffer is clamped to 1..15 for display only. For example, a stored 0 (also
        // the fallback when unset) shows as 1, and a stored 20 shows as 15; the preference itself
        // is not rewritten.
        binding.bufferText.setText(String.valueOf(Math.min(Math.max(Prefs.getInt("exo_buffer", 0), 1), 15)));
        ((TextView) binding.subtitleText).setText(String.valueOf(PlayerSettings.getSubtitle()));
        binding.danmuSizeText.setText(String.valueOf(PlayerSettings.getDanmuSize()));
        binding.danmuLineText.setText(String.valueOf(PlayerSettings.getDanmuLine()));
        binding.danmuAlphaText.setText(String.valueOf(PlayerSettings.getDanmuAlpha()));
        // Each array lookup needs the stored index to lie inside the array, or an
        // ArrayIndexOutOfBoundsException is thrown here. The loaded arrays are also kept in the
        // fields.
        binding.flagText.setText((flagOptions = DimenUtils.getStringArray(R.array.select_flag))[PlayerSettings.getFlag()]);
        binding.httpText.setText((httpOptions = DimenUtils.getStringArray(R.array.select_exo_http))[PlayerSettings.getHttp()]);
        binding.scaleText.setText((scaleOptions = DimenUtils.getStringArray(R.array.select_scale))[PlayerSettings.getScale()]);
        binding.playerText.setText((playerOptions = DimenUtils.getStringArray(R.array.select_player))[PlayerSettings.getPlayer()]);
        binding.renderText.setText((renderOptions = DimenUtils.getStringArray(R.array.select_render))[PlayerSettings.getRender()]);
        binding.episodeText.setText((episodeOptions = DimenUtils.getStringArray(R.array.select_episode))[PlayerSettings.getEpisode()]);
        // The caption setting is a boolean, so it maps to index 0 when off and 1 when on; the
        // array therefore needs at least two entries.
        binding.captionText.setText((captionOptions = DimenUtils.getStringArray(R.array.select_caption))[PlayerSettings.isCaption() ? 1 : 0]);
        binding.danmuSpeedText.setText((danmuSpeedOptions = DimenUtils.getStringArray(R.array.select_danmu_speed))[PlayerSettings.getDanmuSpeed()]);
    }

    /**
     * Two listener classes take the same small integers with separate meanings, so a number only
     * picks a row together with its class. For example, 4 is the flag row for
     * SettingPlayerClickListener but the scale row for SettingClickListener.
     */
    @Override
    public final void initEvent() {
        ((LinearLayout) binding.ua).setOnClickListener(new SettingClickListener(this, 0));
        ((LinearLayout) binding.http).setOnClickListener(new SettingClickListener(this, 3));
        ((LinearLayout) binding.flag).setOnClickListener(new SettingPlayerClickListener(this, 4));
        ((LinearLayout) binding.scale).setOnClickListener(new SettingClickListener(this, 4));
        binding.buffer.setOnClickListener(new SettingPlayerClickListener(this, 5));
        ((LinearLayout) binding.player).setOnClickListener(new SettingClickListener(this, 5));
        ((LinearLayout) binding.render).setOnClickListener(new SettingPlayerClickListener(this, 6));
        ((LinearLayout) binding.tunnel).setOnClickListener(new SettingClickListener(this, 6));
        ((LinearLayout) binding.episode).setOnClickListener(new SettingPlayerClickListener(this, 7));
        // The caption row gets both a short-press listener and, below, a long-press listener.
        binding.caption.setOnClickListener(new SettingClickListener(this, 7));
        ((LinearLayout) binding.subtitle).setOnClickListener(new SettingPlayerClickListener(this, 0));
        binding.caption.setOnLongClickListener(new ActivityLongClickListener(this, 3));
        ((LinearLayout) binding.danmuLoad).setOnClickListener(new SettingPlayerClickListener(this, 2));
        ((LinearLayout) binding.danmuLine).setOnClickListener(new SettingClickListener(this, 1));
        ((LinearLayout) binding.danmuSize).setOnClickListener(new SettingPlayerClickListener(this, 1));
        ((LinearLayout) binding.danmuAlpha).setOnClickListener(new SettingClickListener(this, 2));
        ((LinearLayout) binding.danmuSpeed).setOnClickListener(new SettingPlayerClickListener(this, 3));
    }

    /**
     * The http, buffer and tunnel rows are the only ones tied to the player choice, and they
     * appear only when PlayerUtils.isExo accepts the current player.
     */
    public final void updatePlayerVisibility() {
        // The caption row is only shown when the system offers a captioning settings screen.
        binding.caption.setVisibility(new Intent("android.settings.CAPTIONING_SETTINGS").resolveActivity(App.instance.getPackageManager()) != null ? View.VISIBLE : View.GONE);
        ((LinearLayout) binding.http).setVisibility(PlayerUtils.isExo(PlayerSettings.getPlayer()) ? View.VISIBLE : View.GONE);
        // Each isExo check reads PlayerSettings again, so all three rows follow the same stored
        // value.
        binding.buffer.setVisibility(PlayerUtils.isExo(PlayerSettings.getPlayer()) ? View.VISIBLE : View.GONE);
        ((LinearLayout) binding.tunnel).setVisibility(PlayerUtils.isExo(PlayerSettings.getPlayer()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Updates the label first, then persists the same string under the ua key.
     */
    @Override
    public final void onUaChanged(String text) {
        ((TextView) binding.uaText).setText(text);
        Prefs.put("ua", text);

    }

    @Override
    public final void onDanmuLineChanged(int line) {
        // Like the other change callbacks that persist, this refreshes the label and then
        // immediately writes the value, so the screen and storage agree.
        binding.danmuLineText.setText(String.valueOf(line));
        Prefs.put("danmu_line", line);
    }

    /**
     * Only the label is refreshed; this method makes no Prefs write.
     */
    @Override
    public final void onSubtitleSizeChanged(int size) {
        ((TextView) binding.subtitleText).setText(String.valueOf(size));
    }

    @Override
    public final void onBufferChanged(int buffer) {
        // The value is stored exactly as given, without the 1..15 clamp that initData applies when
        // displaying it.
        binding.bufferText.setText(String.valueOf(buffer));
        Prefs.put("exo_buffer", buffer);
    }

    @Override
    public final void onDanmuAlphaChanged(int alpha) {
        binding.danmuAlphaText.setText(String.valueOf(alpha));
        // The alpha is kept as an int both on screen and in Prefs.
        Prefs.put("danmu_alpha", alpha);
    }

    public final String getOnOffText(boolean on) {
        // Maps the flag to the localized on or off string resource.
        return getString(on ? R.string.setting_on : R.string.setting_off);
    }

    @Override
    public final void onDanmuSizeChanged(float size) {
        // String.valueOf on a float always shows a decimal part, so 1.5 shows as 1.5 and 2 shows
        // as 2.0; the float is stored unchanged.
        binding.danmuSizeText.setText(String.valueOf(size));
        Prefs.put("danmu_size", size);
    }
}
