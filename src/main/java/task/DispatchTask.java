package task;

import com.google.gson.JsonParseException;
import com.zennovio.android.tv.App;
import com.zennovio.android.tv.ui.activity.CollectActivity;

import bean.Source;

import callback.Callback;

import config.AppSettings;

import java.io.IOException;

import model.SiteViewModel;

import network.PostRequest;

import update.AppUpdater;

import util.UrlBuilder;

import utils.HttpUtils;
import utils.ImageLoader;

/**
 * A background job; kind picks it and fixes the types of its arguments. 19 loads the site config
 * of an AppSettings and tells a Callback; 20 searches one site for a CollectActivity's keyword;
 * 8 asks, for the About screen, whether a newer build is out.
 */
public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchTask(Object first, Object second, int kind) {
        this(first, second, null, kind);
    }

    public DispatchTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                AppSettings settings = (AppSettings) first;
                Callback callback = (Callback) second;
                try {
                    // A config that cannot be fetched fails; one that is fetched but names no site
                    // is invalid. Both are told to the callback on the main thread.
                    settings.apply(SiteViewModel.fetch(settings.config.url));
                    settings.config.save();
                    App.post(callback::success);
                } catch (IOException e) {
                    App.post(() -> callback.error("配置失败：" + e.getMessage()));
                } catch (JsonParseException | IllegalStateException e) {
                    App.post(() -> callback.error("站点数据不合法"));
                }
                return;
            case 20:
                CollectActivity activity = (CollectActivity) first;
                activity.viewModel.searchContent((Source) second, activity.getKeyword());
                return;
            default:
                // The About screen's update row: the server's newest build, told to the callback.
                new PostRequest<String>(UrlBuilder.build(AppUpdater.PATH)).execute(new HttpUtils.ApiCallback(AppUpdater.PATH, (ImageLoader.Callback) third));
        }
    }
}
