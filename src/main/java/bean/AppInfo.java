package bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own info from its server, kept under the "app_info" setting: the home screen's
 * channels.
 */
public class AppInfo {

    private Home home;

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
