package callback;

import com.zennovio.android.tv.ui.activity.HistoryActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;

import bean.HistoryItem;

import utils.ToastUtils;

/**
 * Opens a history entry once the config it was watched under has been loaded.
 */
public final class HistoryCallback extends Callback {

    public final HistoryActivity activity;
    public final HistoryItem item;

    public HistoryCallback(HistoryActivity activity, HistoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void I() {
        VideoActivity.start(activity, item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic());
    }

    @Override
    public void m(String message) {
        ToastUtils.show(message);
    }
}
