package app.pay;

import android.app.Activity;

import callback.SubtitleSizeListener;

/**
 * The subtitle size dialog of the player settings (subtitle row) and of live TV (long press): a
 * SliderDialog whose sizes reach the activity when it is a SubtitleSizeListener, as
 * SettingPlayerActivity is, which shows them on its subtitle row.
 */
public final class SettingDialog implements SliderDialog.Listener {

    public final SliderDialog dialog;
    public final SubtitleSizeListener host;

    public SettingDialog(Activity activity) {
        this.dialog = new SliderDialog(activity);
        this.host = activity instanceof SubtitleSizeListener ? (SubtitleSizeListener) activity : null;
        dialog.listener = this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onValue(int size) {
        if (host != null) host.onSubtitleSizeChanged(size);
    }
}
