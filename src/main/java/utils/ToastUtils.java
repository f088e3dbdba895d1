/*
 * Each toast is posted through App.post with the app instance as its context, and showError shows
 * the text exactly as show does.
 */
package utils;

import android.widget.Toast;

import com.zennovio.android.tv.App;

/**
 * Short toasts from any thread.
 */
public final class ToastUtils {

    public static void show(String text) {
        App.post(() -> Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show());
    }

    public static void showError(String text) {
        show(text);
    }
}
