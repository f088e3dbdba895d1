package bean;

import callback.Callback;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import config.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import network.PostRequest;

import request.Request;

import util.UrlBuilder;

/**
 * The app's own info from its server, kept under the "app_info" setting: the home screen's
 * channels.
 */
public class AppInfo {

    private Home home;

    /**
     * Fetches the app info and the server's settings (ConfigStore keys, the device's mark_code
     * among them) once at the start and keeps them; then runs then's success either way.
     */
    public static void fetch(Callback then) {
        Request<String> request = new PostRequest<>(UrlBuilder.build("api/app/info"));
        request.addParam("mark_code", ConfigStore.get("mark_code", ""));
        request.execute(new request.Callback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
                    ConfigStore.put("app_info", data.toString());
                    data.getAsJsonObject("config").entrySet().forEach(e -> ConfigStore.put(e.getKey(), e.getValue().getAsString()));
                } catch (RuntimeException e) {
                    // An answer that is not the app info leaves what was kept.
                }
                then.success();
            }

            @Override
            public void onError(String message) {
                then.success();
            }
        });
    }

    public Home getHome() {
        return home == null ? new Home() : home;
    }

    public static class Home {

        private List<HomeChannel> channels;

        public List<HomeChannel> getChannels() {
            return channels == null ? new ArrayList<>() : channels;
        }
    }

    /** A home channel; param is "<video id>===<site key>". */
    public static class HomeChannel {

        private String param;
        private String image;
        private String title;
        private String remark;
        private String content;

        public String getParam() {
            return param;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getContent() {
            return content;
        }
    }
}
