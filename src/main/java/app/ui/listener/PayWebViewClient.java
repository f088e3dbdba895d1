/*
 * WebView client for the payment page. After each load, unless pageType is "2", it reads the
 * page's full HTML through JavaScript and passes it to PayQrcodeCallback. Every link is loaded in
 * the same view, with the activity's token set as a cookie when the link stays on the current
 * host.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennovio.android.tv.ui.activity.VipActivity;

public final class PayWebViewClient extends WebViewClient {
    public final VipActivity activity;
    public final String pageType;

    public PayWebViewClient(VipActivity activity, String pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public final void onPageFinished(final WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageType.equals("2")) {
            return;
        }
        // The script wraps the html element's inner markup back in html tags; evaluateJavascript
        // returns the result as a JSON-encoded string.
        String script = "(function() { return '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>'; })();";
        view.evaluateJavascript(script, new PayQrcodeCallback(this));
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isSameHost(view.getUrl(), url)) {
            CookieManager.getInstance().setCookie(url,"token="+activity.token);
        }
        view.loadUrl(url);
        // Returning true after loadUrl keeps all navigation inside this WebView.
        return true;
    }

    private static boolean isSameHost(String current, String target) {
        if (current == null || target == null) {
            return false;
        }
        String currentHost = Uri.parse(current).getHost();
        String targetHost = Uri.parse(target).getHost();
        // Hosts compare case-insensitively, and a null URL or a URL without a host never matches.
        return currentHost != null && currentHost.equalsIgnoreCase(targetHost);
    }
}
