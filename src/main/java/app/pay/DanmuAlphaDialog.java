package app.pay;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import callback.DanmuAlphaListener;
import databinding.SliderDialogBinding;

/**
 * The danmu opacity slider, 10 to 100 percent. Its opener sets the value and wires SliderListener and
 * KeyListener of kind 1; host is null when the activity is no DanmuAlphaListener.
 */
public final class DanmuAlphaDialog {

    public final SliderDialogBinding binding;
    public final AlertDialog dialog;
    public final DanmuAlphaListener host;

    public DanmuAlphaDialog(Activity activity) {
        this.binding = SliderDialogBinding.inflate(activity.getLayoutInflater(), 10, 100, 1);
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
        this.host = activity instanceof DanmuAlphaListener ? (DanmuAlphaListener) activity : null;
    }
}
