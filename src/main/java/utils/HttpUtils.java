/*
 * Each public call builds a form with form() and hands it to post(), which sends it to
 * UrlBuilder.build(path). post() adds a token header only for calls that pass one and wraps the
 * caller's HttpCallback in an ApiCallback.
 */
package utils;

import java.util.HashMap;
import java.util.Map;

import network.PostRequest;

import request.Callback;
import request.Request;

import util.UrlBuilder;

/**
 * The user calls to the app server. Each posts a form and hands the answer's body to an
 * HttpCallback on the main thread.
 */
public class HttpUtils {

    public void login(String username, String password, HttpCallback callback) {
        // No token: login and register are the calls made before the user has one.
        post("api/user/login", null, form("username", username, "password", password), callback);
    }

    public void register(String username, String password, HttpCallback callback) {
        post("api/user/register", null, form("username", username, "password", password), callback);
    }

    public void logout(String token, HttpCallback callback) {
        String markCode = config.ConfigStore.get("mark_code", "");
        // Sends the stored mark code, or empty when none is stored, with its MD5 as the sign
        // field.
        post("api/user/logout", token, form("markCode", markCode, "sign", UrlBuilder.sign(markCode)), callback);
    }

    public void getUserInfo(String token, HttpCallback callback) {
        post("api/user/info", token, form(), callback);
    }

    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read as key, value pairs, so an even count is needed. A repeated key keeps
        // its last value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    private static void post(String path, String token, Map<String, String> params, HttpCallback callback) {
        Request<String> request = new PostRequest<>(UrlBuilder.build(path));
        // The request is tagged with its path, the same value ApiCallback keeps.
        request.tag = path;
        if (token != null) request.header("token", token);
        request.params(params);
        request.execute(new ApiCallback(path, callback));
    }

    public interface HttpCallback {

        void onSuccess(String result);

        void onFailure(String message);
    }

    /** Hands a request's answer to an HttpCallback. */
    public static class ApiCallback implements Callback {

        /**
         * The path of the request this callback answers.
         */
        public final String tag;
        public final HttpCallback callback;

        public ApiCallback(String tag, HttpCallback callback) {
            this.tag = tag;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String body) {
            // Both paths only forward; the body reaches the caller unparsed.
            callback.onSuccess(body);
        }

        @Override
        public void onError(String message) {
            callback.onFailure(message);
        }
    }
}
