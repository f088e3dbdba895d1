/*
 * Runs when the home screen's load callback succeeds. On the first success only, it resets the
 * wall, live and video settings and dispatches a config load. On every success it rebuilds the
 * home channel list and banner from the saved app info, and it may start an automatic login. The
 * activity's dataLoaded flag decides whether the reset runs. On error, the message text decides
 * between a config-failure dialog and a delayed hide task.
 */
package app.ui.listener;

import android.util.Log;
import android.widget.ImageView;

import adapter.ChannelAdapter;
import api.LiveConfig;
import config.AppSettings;
import api.WallConfig;
import bean.AppInfo;
import bean.Channel;
import bean.Entry;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.db.AppDatabase;
import com.zennovio.android.tv.ui.activity.HomeActivity;
import config.ConfigErrorHandler;
import jar.JarLoader;
import script.ScriptLoader;
import config.ConfigStore;
import task.DispatchTask;

import java.util.ArrayList;

import utils.HttpUtils;
import utils.ImageLoader;
import utils.LoginCallback;
import util.UrlBuilder;
import utils.UserManager;

public final class HomeDataLoadTask extends callback.Callback {
    public final HomeActivity activity;

    public HomeDataLoadTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success() {
        HomeActivity activity = this.activity;
        String CustomerID;
        // dataLoaded is set only after the dispatch below is queued, so later successes go
        // straight to refreshing the channel list.
        if (activity.dataLoaded) {
            // Do nothing.
        } else {
            WallConfig wallConfig = WallConfig.Holder.instance;
            // Entry id 2 is read from the database; when it is absent, Entry.create(2) is used
            // instead, so the wall config never gets null.
            Entry config = AppDatabase.get().getEntryDao().find(2);
            wallConfig.config(config == null ? Entry.create(2) : config);
            LiveConfig liveConfig = LiveConfig.Holder.instance;
            liveConfig.clear();
            liveConfig.reset();
            // Every field of the shared AppSettings goes back to null, empty lists or new loaders,
            // so the dispatched load starts from an empty state.
            AppSettings vodConfig = AppSettings.Holder.INSTANCE;
            vodConfig.home = null;
            vodConfig.parse = null;
            vodConfig.wall = null;
            vodConfig.notice = null;
            vodConfig.config = Entry.getDefault();
            vodConfig.sites = new ArrayList<>();
            vodConfig.parses = new ArrayList<>();
            vodConfig.flags = new ArrayList<>();
            vodConfig.rules = new ArrayList<>();
            vodConfig.ads = new ArrayList<>();
            vodConfig.jarLoader = new JarLoader(1);
            vodConfig.scriptLoader = new ScriptLoader();
            vodConfig.moduleLoader = new script.ModuleLoader();
            vodConfig.loadLive = false;
            HomeConfigCallback callback = new HomeConfigCallback(activity);
            // The dispatch gets the reset settings, a HomeConfigCallback bound to this activity
            // and the value 19, and is queued through App.execute.
            App.execute(new DispatchTask(vodConfig, callback, 19));
            activity.dataLoaded = true;
        }
        ChannelAdapter adapter = activity.channelAdapter;
        ArrayList<Channel> list = new ArrayList<>();
        AppInfo appInfo = UserManager.getAppInfo();
        // With no app info the list stays empty, so the adapter below ends up cleared and showing
        // nothing.
        if (appInfo != null) {
            activity.homeChannels = appInfo.getHome().getChannels();
            for (int i = 0; i < activity.homeChannels.size(); i++) {
                // Entry format: "<id>===<key>"
                String[] parts = activity.homeChannels.get(i).getParam().split("===");
                // Each param must hold "===": for "123===abc" the channel gets id "123", key "abc"
                // and name "123", while a param without it makes parts[1] throw.
                Channel channel = new Channel();
                channel.setId(parts[0]);
                channel.setKey(parts[1]);
                channel.setName(parts[0]);
                channel.setPic(UrlBuilder.resolveUrl(activity.homeChannels.get(i).getImage()));
                channel.setTitle(activity.homeChannels.get(i).getTitle());
                channel.setRemark(activity.homeChannels.get(i).getRemark());
                channel.setContent(activity.homeChannels.get(i).getContent());
                list.add(channel);
                if (i == 0) {
                    activity.binding.bannerTitle.setText(activity.homeChannels.get(i).getTitle());
                    activity.binding.bannerContent.setText(activity.homeChannels.get(i).getContent());
                    activity.binding.bannerRemark.setText(activity.homeChannels.get(i).getRemark());
                    ImageLoader.load(activity.homeChannels.get(i).getTitle(), UrlBuilder.resolveUrl(activity.homeChannels.get(i).getImage()), activity.binding.bannerImage, ImageView.ScaleType.CENTER_CROP);
                }
            }
        }
        // The adapter's list is replaced in place and redrawn on every call, not only the first.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        CustomerID = ConfigStore.get("mark_code", "");
        // Automatic login runs only when no user is logged in and the stored login mode is "4",
        // with the stored mark code as the account; otherwise the mode and login state are just
        // logged.
        if (!UserManager.isLoggedIn() && ((String) ConfigStore.get("operate_login_mode", "1")).equals("4")) {
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.login(CustomerID, "12345678", new LoginCallback(CustomerID));
        } else
            Log.d("App", "getLoginType: " + ConfigStore.get("operate_login_mode", "1") + UserManager.isLoggedIn());
    }

    @Override
    public final void error(String msg) {
        // The two checks are independent, so a message holding both phrases shows the dialog and
        // also schedules the hide task 5000 ms later.
        if (msg.contains("配置失败")) {
            ConfigErrorHandler.Holder.instance.showDialog(activity);
        }
        if (!msg.contains("站点数据不合法")) {
            return;
        }
        App.post(new app.task.HideRunnable(this, 27), 5000L);
    }
}
