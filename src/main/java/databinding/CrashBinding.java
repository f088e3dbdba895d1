/*
 * Holds the root and the two buttons of the crash screen, passed in by whoever inflates the
 * layout; no views are looked up here.
 */
package databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_crash: the details and restart buttons.
 */
public final class CrashBinding implements ViewBinding {

    public final LinearLayout root;
    public final Button details;
    public final Button restart;

    public CrashBinding(LinearLayout root, Button details, Button restart) {
        this.root = root;
        this.details = details;
        this.restart = restart;
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the LinearLayout type so callers get the concrete root.
        return root;
    }
}
