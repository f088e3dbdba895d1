/*
 * Inflates the push screen and finds its QR image, its info text and its clipboard button by id.
 * The constructor is private, so inflate is the only way to get a binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_push: the push address as a QR code and text, and the clipboard button.
 */
public final class PushBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageView code;
    public final TextView info;
    public final TextView clip;

    private PushBinding(LinearLayout root) {
        this.root = root;
        code = root.findViewById(R.id.code);
        info = root.findViewById(R.id.info);
        clip = root.findViewById(R.id.clip);
    }

    public static PushBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root comes back detached; the cast needs activity_push to
        // have a LinearLayout at its top.
        return new PushBinding((LinearLayout) inflater.inflate(R.layout.activity_push, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
