/*
 * Collects a URL, an OkHttp tag, headers and form fields, has a subclass turn them into an OkHttp
 * request, sends it asynchronously on one shared client, and posts either the body or an error
 * text to the callback on the main looper.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Stand-in for the OkGo request builder the app was built with (OkGo is not served by any
 * registry). It gathers a tag, headers and form parameters, sends them with OkHttp 4.12 and calls
 * back on the main thread.
 */
public abstract class Request<T> {

    static final OkHttpClient client = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());

    public final String url;
    public Object tag;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> form = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public Request<T> addParam(String key, String value) {
        form.put(key, value);
        return this;
    }

    public Request<T> params(Map<String, String> params) {
        form.putAll(params);
        return this;
    }

    public Request<T> setParams(Map<String, String> params) {
        return params(params);
    }

    public Request<T> header(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request<T> setHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    protected abstract okhttp3.Request build();

    /** Sends the request; the body of a 2xx answer reaches onSuccess, anything else onError. */
    public void execute(Callback callback) {
        client.newCall(build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body() == null ? "" : r.body().string();
                    if (r.isSuccessful()) main.post(() -> callback.onSuccess(body));
                    else main.post(() -> callback.onError("HTTP " + r.code()));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }
        });
    }

    protected okhttp3.Request.Builder builder() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        return builder;
    }

    protected FormBody formBody() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        return body.build();
    }
}
