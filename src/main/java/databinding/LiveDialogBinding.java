/*
 * The layout is a single VerticalGridView with no wrapper, so the list is also the root view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of dialog_live, the list of a LiveDialog.
 */
public final class LiveDialogBinding implements ViewBinding {

    public final VerticalGridView list;

    private LiveDialogBinding(VerticalGridView list) {
        this.list = list;
    }

    public static LiveDialogBinding inflate(LayoutInflater inflater) {
        // The cast needs dialog_live's top element to be a VerticalGridView; any other root throws
        // ClassCastException.
        return new LiveDialogBinding((VerticalGridView) inflater.inflate(R.layout.dialog_live, null, false));
    }

    @Override
    public View getRoot() {
        return list;
    }
}
