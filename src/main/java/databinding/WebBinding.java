/*
 * Inflates a layout whose root element is the WebView itself, and exposes that WebView as both the
 * only field and the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import syctv.zennovio.cn.top.R;

/**
 * Binding of activity_web, a single WebView.
 */
public final class WebBinding implements ViewBinding {

    public final WebView webView;

    private WebBinding(WebView webView) {
        this.webView = webView;
    }

    public static WebBinding inflate(LayoutInflater inflater) {
        // The cast needs the root of activity_web to be a WebView; any other root throws
        // ClassCastException here.
        return new WebBinding((WebView) inflater.inflate(R.layout.activity_web, null, false));
    }

    @Override
    public View getRoot() {
        return webView;
    }
}
