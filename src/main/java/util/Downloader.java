/*
 * Downloads one URL to a file: start() hands download() to App.execute, which writes the response
 * body to the file in 8 KB chunks. Progress percentages, then success with the file or error with
 * a message, reach the listener through App.post, so no listener method runs on the downloading
 * thread. A failed download deletes whatever was written.
 */
package util;

import com.zennovio.android.tv.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import update.AppUpdater;

/**
 * Downloads a file in the background and tells the AppUpdater, on the main thread, of the progress
 * and of the end.
 */
public final class Downloader {

    /**
     * One client shared by every Downloader.
     */
    static final OkHttpClient client = new OkHttpClient();

    public final String url;
    public final File file;
    public final AppUpdater listener;

    public Downloader(String url, File file, AppUpdater listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void start() {
        App.execute(this::download);
    }

    void download() {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body becomes an IOException, so it takes the same
            // error path as a network failure.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // contentLength() is -1 when the server sends no length, giving -1 throughout;
                    // for 20000 bytes, 8192 read gives 40.
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    // Posting only on change caps updates at about 101 per download rather than
                    // one per chunk.
                    if (percent != shown) {
                        shown = percent;
                        App.post(() -> listener.progress(percent));
                    }
                }
            }
            App.post(() -> listener.success(file));
        } catch (IOException | IllegalArgumentException e) {
            // Removes the partly written file so no truncated download is left behind.
            file.delete();
            App.post(() -> listener.error(String.valueOf(e.getMessage())));
        }
    }
}
