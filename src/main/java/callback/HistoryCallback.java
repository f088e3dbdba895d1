package callback;

import android.app.Activity;

import com.zennovio.android.tv.ui.activity.VideoActivity;

import bean.HistoryItem;

import utils.ToastUtils;

/**
 * Opens a history entry (or a favourite) once the config it was watched under has been loaded.
 */
public class HistoryCallback extends Callback {

    public final Activity activity;
    public final HistoryItem item;

    public HistoryCallback(Activity activity, HistoryItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void success() {
        VideoActivity.start(activity, item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic());
    }

    @Override
    public void error(String message) {
        ToastUtils.show(message);
    }
}
