package app.pay;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import callback.BufferListener;
import databinding.SliderDialogBinding;

/**
 * The player buffer slider, 1 to 15. Its opener sets the value and wires SliderListener and
 * KeyListener of kind 0; host is null when the activity is no BufferListener.
 */
public final class BufferDialog {

    public final SliderDialogBinding binding;
    public final AlertDialog dialog;
    public final BufferListener host;

    public BufferDialog(Activity activity) {
        this.binding = SliderDialogBinding.inflate(activity.getLayoutInflater(), 1, 15, 1);
        this.dialog = new MaterialAlertDialogBuilder(activity).setView(binding.getRoot()).create();
        this.host = activity instanceof BufferListener ? (BufferListener) activity : null;
    }
}
