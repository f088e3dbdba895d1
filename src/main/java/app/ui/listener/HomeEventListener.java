/*
 * Ties ChannelAdapter's listener interface to the home activity, which it keeps in a final field.
 */
package app.ui.listener;

import adapter.ChannelAdapter;
import com.zennovio.android.tv.ui.activity.HomeActivity;

public final class HomeEventListener implements ChannelAdapter.Listener {
    public final HomeActivity activity;

    public HomeEventListener(HomeActivity activity) {
        this.activity = activity;
    }
}
