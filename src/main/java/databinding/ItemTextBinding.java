/*
 * Wraps a layout whose root is the TextView itself, so label and getRoot return the same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of item_text, the one-line row of the player and live lists.
 */
public final class ItemTextBinding implements ViewBinding {

    public final TextView label;

    private ItemTextBinding(TextView label) {
        this.label = label;
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent lends its layout parameters, and attachToRoot false leaves the row
        // unattached; RecyclerView adapters need it that way.
        return new ItemTextBinding((TextView) inflater.inflate(R.layout.item_text, parent, false));
    }

    @Override
    public View getRoot() {
        return label;
    }
}
