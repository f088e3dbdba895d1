/*
 * Inflates the subtitle track dialog and finds its two option views under the inflated root when
 * it is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of dialog_track: choose a subtitle file, or set the subtitle size.
 */
public final class TrackDialogBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView choose;
    public final TextView size;

    /**
     * The child lookups run against the new root, so both ids must exist in dialog_track or the
     * fields stay null.
     */
    private TrackDialogBinding(LinearLayout root) {
        this.root = root;
        choose = root.findViewById(R.id.choose);
        size = root.findViewById(R.id.size);
    }

    /**
     * The parent only supplies layout parameters because attachToRoot is false; the caller still
     * has to add getRoot() to a window or view.
     */
    public static TrackDialogBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new TrackDialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_track, parent, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
