package databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_crash: c is the details button, d_3 the restart button.
 */
public final class CrashBinding implements ViewBinding {

    public final LinearLayout root;
    public final Button c;
    public final Button d_3;

    public CrashBinding(LinearLayout root, Button c, Button d_3) {
        this.root = root;
        this.c = c;
        this.d_3 = d_3;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
