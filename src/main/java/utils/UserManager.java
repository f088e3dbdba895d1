package utils;

import com.zennovio.android.tv.App;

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

    /** Saves the user; null signs out and forgets the token. */
    public static void saveUser(User user) {
        ConfigStore.put("user", user == null ? null : App.instance.gson.toJson(user));
        if (user == null) ConfigStore.put("user_token", null);
    }
}
