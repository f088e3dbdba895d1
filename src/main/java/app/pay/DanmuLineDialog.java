package app.pay;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import callback.DanmuLineListener;
import databinding.SliderDialogBinding;

/**
 * The danmu line count slider, 1 to 10 lines. Its opener sets the value and wires SliderListener and
 * KeyListener of kind 2; host is null when the activity is no DanmuLineListener.
 */
public final class DanmuLineDialog {

    public final SliderDialogBinding binding;
    public final AlertDialog dialog;
    public final DanmuLineListener host;

    public DanmuLineDialog(Activity activity) {
        this.binding = SliderDialogBinding.inflate(activity.getLayoutInflater(), 1, 10, 1);
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
        this.host = activity instanceof DanmuLineListener ? (DanmuLineListener) activity : null;
    }
}
