package model;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonParseException;
import com.zennovio.android.tv.App;

import bean.FilterResult;
import bean.Result;
import bean.Source;
import bean.VodItem;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Asks a site's API for its categories, a page of a category or a search, and posts the answer
 * to result. A site answers JSON at its api address: no query gives its categories and filters,
 * t (type id), pg (page) and f (chosen filters) give a page, wd (keyword) a search, ids a video's
 * details.
 */
public class SiteViewModel extends ViewModel {

    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public final MutableLiveData<Result> result = new MutableLiveData<>();

    /** The text at the address; a failed request or an error status throws IOException. */
    public static String fetch(String url) throws IOException {
        try (Response response = client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return response.body().string();
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
    }

    /** The site's categories and filters; an empty answer when it cannot be had. */
    public static FilterResult homeContent(Source site) {
        try {
            FilterResult filters = App.instance.gson.fromJson(fetch(site.getApi()), FilterResult.class);
            return filters == null ? new FilterResult() : filters;
        } catch (IOException | JsonParseException e) {
            return new FilterResult();
        }
    }

    /** Fetches one page of a category in the background and posts it. */
    public void categoryContent(String key, String typeId, String page, Map<String, String> filters) {
        Source site = config.AppSettings.Holder.INSTANCE.find(key);
        Uri uri = Uri.parse(site.getApi()).buildUpon().appendQueryParameter("t", typeId).appendQueryParameter("pg", page).appendQueryParameter("f", App.instance.gson.toJson(filters)).build();
        App.execute(() -> result.postValue(get(site, uri.toString())));
    }

    /** Fetches the details of a video (its episodes in getPlayUrl) in the background and posts them. */
    public void detailContent(String key, String id) {
        Source site = config.AppSettings.Holder.INSTANCE.find(key);
        App.execute(() -> result.postValue(get(site, Uri.parse(site.getApi()).buildUpon().appendQueryParameter("ids", id).build().toString())));
    }

    /**
     * Searches one site for the keyword, on the calling thread, and posts the answer; each answer
     * is set on its own, as sites that answer at once would be merged by postValue.
     */
    public void searchContent(Source site, String keyword) {
        Result answer = get(site, Uri.parse(site.getApi()).buildUpon().appendQueryParameter("wd", keyword).build().toString());
        App.post(() -> result.setValue(answer));
    }

    private static Result get(Source site, String url) {
        Result answer;
        try {
            answer = App.instance.gson.fromJson(fetch(url), Result.class);
        } catch (IOException | JsonParseException e) {
            answer = null;
        }
        if (answer == null) answer = Result.empty();
        answer.source = site;
        for (VodItem item : answer.getList()) item.key = site.getKey();
        return answer;
    }
}
