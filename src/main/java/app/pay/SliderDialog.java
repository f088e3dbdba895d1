package app.pay;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.tv.listeners.ActionClickListener;
import app.tv.listeners.MenuClickListener;
import callback.DanmuSizeListener;
import databinding.SliderDialogBinding;
import setting.PlayerSettings;
import utils.DimenUtils;

/**
 * A slider dialog with two uses. Opened by SettingPlayerClickListener it is the danmu size
 * slider, 0.5 to 2.0, wired with SliderListener and KeyListener of kind 3 (host is null when the
 * activity is no DanmuSizeListener). Opened through show() it is the subtitle size dialog.
 */
public final class SliderDialog {

    /** Hears the subtitle size: while sliding, and once more when the dialog closes. */
    public interface Listener {
        void onValue(int size);
    }

    public final Activity activity;
    public final SliderDialogBinding binding;
    public final AlertDialog dialog;
    public final DanmuSizeListener host;
    /** The activity when it is a Listener, else one that ignores the size; openers may replace it. */
    public Listener listener;
    /** The subtitle size the dialog opened with, handed back when it is cancelled. */
    public int value;
    /** Set before show(): the dialog spans 55% of the screen width. */
    public boolean extended;

    public SliderDialog(Activity activity) {
        this.activity = activity;
        this.binding = SliderDialogBinding.inflate(activity.getLayoutInflater(), 0.5f, 2.0f, 0.1f);
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
        this.host = activity instanceof DanmuSizeListener ? (DanmuSizeListener) activity : null;
        this.listener = activity instanceof Listener ? (Listener) activity : size -> {
        };
    }

    /**
     * Shows the subtitle size dialog, 10 to 50, starting at the stored size. Sliding previews the
     * size through the listener; the positive button stores it (ActionClickListener 15), while the
     * negative button (MenuClickListener 13) and back hand the old size to the listener.
     */
    public void show() {
        value = PlayerSettings.getSubtitle();
        binding.slider.setValueFrom(10);
        binding.slider.setValueTo(50);
        binding.slider.setStepSize(1);
        binding.slider.setValue(value);
        binding.slider.addOnChangeListener((slider, size, fromUser) -> listener.onValue((int) size));
        binding.buttons.setVisibility(View.VISIBLE);
        binding.positive.setOnClickListener(new ActionClickListener(this, 15));
        binding.negative.setOnClickListener(new MenuClickListener(this, 13));
        dialog.setOnCancelListener(d -> listener.onValue(value));
        if (extended) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (DimenUtils.getScreenWidth() * 0.55F);
            dialog.getWindow().setAttributes(params);
        }
        dialog.show();
    }
}
