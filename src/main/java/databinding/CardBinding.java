package databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_card: the code field and its backspace (delete) and redeem (send) keys.
 */
public final class CardBinding implements ViewBinding {

    public final LinearLayout root;
    public final EditText codeInput;
    public final TextView delete;
    public final TextView send;

    public CardBinding(LinearLayout root, EditText codeInput, TextView delete, TextView send) {
        this.root = root;
        this.codeInput = codeInput;
        this.delete = delete;
        this.send = send;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
