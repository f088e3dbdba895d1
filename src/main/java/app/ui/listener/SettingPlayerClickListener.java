/*
 * Click handler for the player settings screen, chosen by type. 0 shows a setting dialog, 1 and 5
 * show slider dialogs for danmu size and buffer, and 2 toggles danmu loading. 3, 4, 6 and the
 * default case step through option arrays for danmu speed, flag, render and episode. Each change
 * is written to Prefs, and the matching text view on the activity is updated at once.
 */
package app.ui.listener;

import android.view.View;
import android.view.Window;

import com.zennovio.android.tv.ui.activity.SettingPlayerActivity;

import app.pay.BufferDialog;
import app.pay.KeyListener;
import app.pay.SettingDialog;
import app.pay.SliderDialog;
import app.pay.SliderListener;
import prefs.Prefs;
import setting.PlayerSettings;

public final class SettingPlayerClickListener implements View.OnClickListener {
	public final int type;
	public final SettingPlayerActivity activity;

	@Override
	public final void onClick(View view) {
		switch (this.type) {
            case 0:
            	SettingDialog dialog = new SettingDialog(activity);
            	dialog.show();
        		return;
            case 1:
        		SliderDialog dialog2 = new SliderDialog(activity);
                // The window background is made transparent, and the slider gets its starting
                // value after show, followed by change and key listeners that receive this dialog
                // and code 3.
                Window window = dialog2.dialog.getWindow();
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog2.dialog.show();
                dialog2.binding.slider.setValue(PlayerSettings.getDanmuSize());
                dialog2.binding.slider.addOnChangeListener(new SliderListener(dialog2, 3));
                dialog2.binding.slider.setOnKeyListener(new KeyListener(dialog2, 3));
        		return;
            case 2:
        		// Toggles by writing the negation of the current value, then reads it back to set
        		// the on/off label.
        		Prefs.put("danmu_load", !PlayerSettings.isDanmuLoad());
        		activity.binding.danmuLoadText.setText(activity.getOnOffText(PlayerSettings.isDanmuLoad()));
        		return;
        	case 3:
        		// Cycle to the next option, wrapping to the first
        		int i2 = PlayerSettings.getDanmuSpeed();
        		// Example with three options: stored index 2 wraps to 0 and index 0 becomes 1; the
        		// new index is saved and its label shown. Cases 4, 6 and the default step the same
        		// way.
        		int length = (i2 != activity.danmuSpeedOptions.length - 1) ? i2 + 1 : 0;
        		Prefs.put("danmu_speed", length);
        		activity.binding.danmuSpeedText.setText(activity.danmuSpeedOptions[length]);
        		return;
        	case 4:
        		int i4 = PlayerSettings.getFlag();
        		int length2 = (i4 != activity.flagOptions.length - 1) ? i4 + 1 : 0;
        		Prefs.put("flag", length2);
        		activity.binding.flagText.setText(activity.flagOptions[length2]);
        		return;
        	case 5:
        		BufferDialog dialog3 = new BufferDialog(activity);
                Window window3 = dialog3.dialog.getWindow();
                window3.setBackgroundDrawableResource(android.R.color.transparent);
                dialog3.dialog.show();
                // The stored buffer value is clamped to 1..15 before it is put on the slider, so 0
                // shows as 1 and 20 as 15.
                dialog3.binding.slider.setValue(Math.min(Math.max(Prefs.getInt("exo_buffer", 0), 1), 15));
                dialog3.binding.slider.addOnChangeListener(new SliderListener(dialog3, 0));
                dialog3.binding.slider.setOnKeyListener(new KeyListener(dialog3, 0));
        		return;
        	case 6:
        		int i6 = PlayerSettings.getRender();
        		int length3 = (i6 != activity.renderOptions.length - 1) ? i6 + 1 : 0;
        		Prefs.put("render", length3);
        		activity.binding.renderText.setText(activity.renderOptions[length3]);
        		return;
        	default:
        		int i8 = PlayerSettings.getEpisode();
        		int length4 = (i8 != activity.episodeOptions.length - 1) ? i8 + 1 : 0;
        		Prefs.put("episode", length4);
        		activity.binding.episodeText.setText(activity.episodeOptions[length4]);
        		return;
        }
	}

	public SettingPlayerClickListener(SettingPlayerActivity activity, int i1) {
		this.type = i1;
		this.activity = activity;
	}
}
