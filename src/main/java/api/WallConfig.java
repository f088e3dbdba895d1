package api;

import bean.Entry;

/**
 * The wallpaper config in use (an Entry of type 2).
 */
public class WallConfig {

    public Entry config;

    public static class Holder {
        public static final WallConfig instance = new WallConfig();
    }

    public WallConfig config(Entry config) {
        this.config = config;
        return this;
    }
}
