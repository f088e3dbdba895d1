/*
 * Holds the views of the about screen. They arrive already found, through the constructor, because
 * this class has no inflate method. getRoot returns the LinearLayout type, so callers need no
 * cast.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennovio.android.tv.ui.custom.CustomTopBar;

/**
 * The views of activity_about that AboutActivity fills.
 */
public final class AboutBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView aboutText;
    public final CustomTopBar actionBar;
    public final TextView authText;
    public final LinearLayout group;
    public final TextView groupText;
    public final TextView markCode;
    public final LinearLayout update;
    public final TextView updateText;
    public final TextView versionText;

    /**
     * Each argument is stored as it is given; a null argument leaves its field null, because this
     * class looks up no views of its own.
     */
    public AboutBinding(LinearLayout root, TextView aboutText, CustomTopBar actionBar, TextView authText, LinearLayout group,
            TextView groupText, TextView markCode, LinearLayout update, TextView updateText, TextView versionText) {
        this.root = root;
        this.aboutText = aboutText;
        this.actionBar = actionBar;
        this.authText = authText;
        this.group = group;
        this.groupText = groupText;
        this.markCode = markCode;
        this.update = update;
        this.updateText = updateText;
        this.versionText = versionText;
    }

    @Override
    public LinearLayout getRoot() {
        // The covariant return type gives callers the concrete LinearLayout without a cast.
        return root;
    }
}
