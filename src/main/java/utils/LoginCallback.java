package utils;

import android.util.Log;

import bean.User;

import com.zennovio.android.tv.App;

import config.ConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device sign-in of login mode "4": the device's mark code is the account. A login the server
 * accepts saves the token and then the user; a refused one registers the account once and signs
 * in with it.
 */
public final class LoginCallback implements HttpUtils.HttpCallback {

    public final String customerId;
    private boolean registered;

    public LoginCallback(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") == 1) {
                String token = json.getString("token");
                ConfigStore.put("user_token", token);
                new HttpUtils().getUserInfo(token, new UserSaver());
            } else if (!registered) {
                registered = true;
                new HttpUtils().register(customerId, "12345678", this);
            }
        } catch (JSONException e) {
            Log.d("App", "login: " + result);
        }
    }

    @Override
    public final void onFailure(String message) {
        Log.d("App", "login: " + message);
    }

    /** Saves the signed-in user. */
    public static final class UserSaver implements HttpUtils.HttpCallback {

        @Override
        public void onSuccess(String result) {
            User user = App.instance.gson.fromJson(result, User.class);
            if (user != null && user.getCode() == 1) UserManager.saveUser(user);
        }

        @Override
        public void onFailure(String message) {
            Log.d("App", "user info: " + message);
        }
    }
}
