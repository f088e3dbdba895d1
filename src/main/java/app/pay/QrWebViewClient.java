/*
 * The WebViewClient behind the shop dialog's recharge page. Each navigation is loaded in the same
 * WebView, and the user's token is set as a cookie when the URL's host matches the recharge
 * endpoint's host. Unless the mode is "2", the HTML of every finished page is read back through
 * JavaScript and handed to PayPageCallback.
 */
package app.pay;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.helper.StringUtils;
import util.UrlBuilder;

public final class QrWebViewClient extends WebViewClient {

    public final String mode;
    public final ShopDialog owner;

    public QrWebViewClient(ShopDialog shopDialog, String str) {
        super();
        this.owner = shopDialog;
        this.mode = str;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // Hosts are compared without regard to case, and a URL with no host never gets the cookie.
        if (isServiceHost(str)) {
            CookieManager.getInstance().setCookie(str, StringUtils.newBuilder("token=").append(owner.token).toString());
        }
        webView.loadUrl(str);
        // Returning true marks the URL as handled, since loadUrl above has already started it.
        return true;
    }

    private static boolean isServiceHost(String url) {
        String host = Uri.parse(url).getHost();
        String serviceHost = Uri.parse(UrlBuilder.build("index/Recharge/submit")).getHost();
        return host != null && host.equalsIgnoreCase(serviceHost);
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (mode.equals("2")) 
            return;

        // Hands the rendered page markup to the callback
        webView.evaluateJavascript("(function() { return '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>'; })();", new PayPageCallback(this));
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap2) {
        super.onPageStarted(webView, str, bitmap2);
    }
}
