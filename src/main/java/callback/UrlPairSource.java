package callback;

import com.zennovio.android.tv.ui.activity.KeepActivity;
import com.zennovio.android.tv.ui.activity.VideoActivity;

import bean.KeepItem;

import utils.ToastUtils;

/**
 * Opens a favourite once the config it was kept under has been loaded.
 */
public final class UrlPairSource extends Callback {

    public final KeepActivity activity;
    public final KeepItem item;

    public UrlPairSource(KeepActivity activity, KeepItem item) {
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
