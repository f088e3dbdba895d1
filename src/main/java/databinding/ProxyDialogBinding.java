package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_proxy and dialog_ua: the push QR code and its info text, the text field and the
 * two buttons. The trailing int is the build's class id and is ignored.
 */
public final class ProxyDialogBinding implements ViewBinding {

    public final RelativeLayout root;
    public final ImageView code;
    public final TextView info;
    public final TextView negative;
    public final TextView positive;
    public final EditText text;

    public ProxyDialogBinding(RelativeLayout root, ImageView code, TextView info, TextView negative, TextView positive, EditText text, int id) {
        this.root = root;
        this.code = code;
        this.info = info;
        this.negative = negative;
        this.positive = positive;
        this.text = text;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
