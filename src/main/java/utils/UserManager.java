package utils;

import com.zennovio.android.tv.App;

import bean.AppInfo;
import bean.User;

import config.ConfigStore;

/**
 * The signed-in user, kept as the server sent it under the "user" setting.
 */
public final class UserManager {

    public static boolean isLoggedIn() {
        return getUser() != null;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Login mode "0" turns signing in off. */
    public static boolean isLoginDisabled() {
        return "0".equals(ConfigStore.get("operate_login_mode", "1"));
    }

    public static User getUser() {
        String json = ConfigStore.get("user", "");
        return json.isEmpty() ? null : App.instance.gson.fromJson(json, User.class);
    }

    /** How many devices the account may use, as the server's "auth_count" setting says; 0 without one. */
    public static int getCount() {
        try {
            return (int) Double.parseDouble(ConfigStore.get("auth_count", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Saves the user; null signs out and forgets the token. */
    public static void saveUser(User user) {
        ConfigStore.put("user", user == null ? null : App.instance.gson.toJson(user));
        if (user == null) ConfigStore.put("user_token", null);
    }

    /** The app's info from its server, kept as JSON under "app_info"; null when there is none. */
    public static AppInfo getAppInfo() {
        String json = ConfigStore.get("app_info", "");
        return json.isEmpty() ? null : App.instance.gson.fromJson(json, AppInfo.class);
    }
}
