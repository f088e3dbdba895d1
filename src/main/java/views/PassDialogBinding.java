package views;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Views of dialog_pass: the password field and the confirm button. The trailing int is the build's
 * class id and is ignored.
 */
public final class PassDialogBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextInputEditText pass;
    public final TextView positive;

    public PassDialogBinding(LinearLayout root, TextInputEditText pass, TextView positive, int id) {
        this.root = root;
        this.pass = pass;
        this.positive = positive;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
