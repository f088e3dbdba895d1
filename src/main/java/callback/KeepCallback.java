package callback;

import bean.KeepItem;

import com.zennovio.android.tv.ui.activity.KeepActivity;

/**
 * Opens a favourite once the config it was kept under has been loaded.
 */
public final class KeepCallback extends HistoryCallback {

    public KeepCallback(KeepActivity activity, KeepItem item) {
        super(activity, item);
    }
}
