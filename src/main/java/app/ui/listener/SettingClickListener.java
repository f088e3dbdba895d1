/*
 * Handles clicks on the player settings screen, where the action number fixed at construction
 * picks the setting. Actions 0 to 2 open the user agent, DanmuLineDialog and DanmuAlphaDialog
 * dialogs and wire their listeners. Actions 3 to 5 step through the http, scale and player option
 * arrays. Action 6 toggles tunnel mode, and any other value toggles captions. Each change is
 * written to Prefs and then shown on the activity's binding.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.pay.DanmuAlphaDialog;
import app.pay.DanmuLineDialog;
import app.pay.KeyListener;
import app.pay.SliderListener;
import app.pay.UserAgentDialog;
import app.pay.UserAgentWatcher;
import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;
import cache.MediaCache;
import com.zennovio.android.tv.ui.activity.SettingPlayerActivity;
import org.greenrobot.eventbus.EventBus;
import player.PlayerCache;
import prefs.Prefs;
import server.Server;
import setting.PlayerSettings;
import utils.QrCodeGenerator;
import utils.DimenUtils;

import syctv.zennovio.cn.top.R;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingPlayerActivity activity;

    public SettingClickListener(SettingPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int cur;
        switch (action) {
            case 0: {
                UserAgentDialog uaDialog = new UserAgentDialog(activity);
                WindowManager.LayoutParams params = uaDialog.dialog.getWindow().getAttributes();
                // The dialog is 55 percent of the screen width, for example 1056 pixels on a
                // 1920-pixel screen, and it does not dim the background.
                params.width = (int) (DimenUtils.getScreenWidth() * 0.55F);
                uaDialog.dialog.getWindow().setAttributes(params);
                uaDialog.dialog.getWindow().setDimAmount(0.0F);
                // The dialog object is its own dismiss listener.
                uaDialog.dialog.setOnDismissListener(uaDialog);
                uaDialog.dialog.show();
                String ua = PlayerSettings.getUa();
                String address = Server.Holder.instance.getAddress(false);
                uaDialog.binding.text.setText(ua);
                // The QR image encodes the address from Server.getAddress(false), drawn at size
                // 200.
                uaDialog.binding.code.setImageBitmap(QrCodeGenerator.create(address, 200, 0));
                // The cursor goes after the last character, or to 0 when the saved agent is empty.
                uaDialog.binding.text.setSelection(TextUtils.isEmpty(ua) ? 0 : ua.length());
                // Full-width commas in the formatted push_info text become line breaks.
                uaDialog.binding.info.setText(DimenUtils.getString(R.string.push_info, address).replace("\uff0c", "\n"));
                // The dialog is registered with the default EventBus after it is shown and filled.
                EventBus.getDefault().register(uaDialog);
                uaDialog.binding.positive.setOnClickListener(new ActionClickListener(uaDialog, 17));
                uaDialog.binding.negative.setOnClickListener(new MenuClickListener(uaDialog, 15));
                uaDialog.binding.text.addTextChangedListener(new UserAgentWatcher(uaDialog));
                uaDialog.binding.text.setOnEditorActionListener(new EditorDoneListener(uaDialog, 2));
                return;
            }
            case 1: {
                DanmuLineDialog lineDialog = new DanmuLineDialog(activity);
                lineDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Both slider dialogs are shown before their value and listeners are set; the line
                // dialog passes 2 and the alpha dialog passes 1 to SliderListener and KeyListener.
                lineDialog.dialog.show();
                lineDialog.binding.slider.setValue(PlayerSettings.getDanmuLine());
                lineDialog.binding.slider.addOnChangeListener(new SliderListener(lineDialog, 2));
                lineDialog.binding.slider.setOnKeyListener(new KeyListener(lineDialog, 2));
                return;
            }
            case 2: {
                DanmuAlphaDialog alphaDialog = new DanmuAlphaDialog(activity);
                alphaDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alphaDialog.dialog.show();
                alphaDialog.binding.slider.setValue(PlayerSettings.getDanmuAlpha());
                alphaDialog.binding.slider.addOnChangeListener(new SliderListener(alphaDialog, 1));
                alphaDialog.binding.slider.setOnKeyListener(new KeyListener(alphaDialog, 1));
                return;
            }
            case 3:
                cur = PlayerSettings.getHttpIndex();
                // Cycling wraps: with three options, a stored index of 2 becomes -1 and then 0,
                // while 0 becomes 1. Scale and player below use the same step.
                if (cur == activity.httpOptions.length - 1) cur = -1;
                Prefs.putInt("exo_http", cur + 1);
                activity.binding.httpText.setText(activity.httpOptions[cur + 1]);
                // Drop the cached player sources so the new http setting takes effect
                MediaCache cache = PlayerCache.cache;
                if (cache != null) {
                    cache.release();
                }
                PlayerCache.httpFactory = null;
                PlayerCache.upstreamFactory = null;
                PlayerCache.cacheFactory = null;
                PlayerCache.sourceFactory = null;
                PlayerCache.cache = null;
                return;
            case 4:
                cur = PlayerSettings.getScaleIndex();
                if (cur == activity.scaleOptions.length - 1) cur = -1;
                Prefs.putInt("scale", cur + 1);
                activity.binding.scaleText.setText(activity.scaleOptions[cur + 1]);
                return;
            case 5:
                cur = PlayerSettings.getPlayerIndex();
                if (cur == activity.playerOptions.length - 1) cur = -1;
                Prefs.putInt("player", cur + 1);
                activity.binding.playerText.setText(activity.playerOptions[cur + 1]);
                // A new player choice also makes the activity refresh the visibility that depends
                // on it.
                activity.updatePlayerVisibility();
                return;
            case 6:
                // The label reads the setting back after the write, so it shows the new state.
                Prefs.putBoolean("exo_tunnel", !PlayerSettings.isTunnelEnabled());
                ((TextView) activity.binding.tunnelText).setText(activity.getOnOffText(PlayerSettings.isTunnelEnabled()));
                return;
            // Any action other than 0 to 6 toggles captions; the label uses captionOptions index 1
            // when captions end up on and index 0 when off.
            default:
                Prefs.putBoolean("caption", !PlayerSettings.isCaptionEnabled());
                activity.binding.captionText.setText(activity.captionOptions[PlayerSettings.isCaptionEnabled() ? 1 : 0]);
        }
    }
}
