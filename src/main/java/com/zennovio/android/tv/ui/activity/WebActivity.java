/*
 * Shows the address passed in the start intent in a WebView with JavaScript and DOM storage turned
 * on. The base class calls createBinding, initView and initData: they set up the view, configure
 * the WebView and then load the page. The back key steps back through the page history before it
 * closes the screen.
 */
package com.zennovio.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import base.BaseActivity;

import databinding.WebBinding;

/**
 * Shows a web page, following its links in place.
 */
public class WebActivity extends BaseActivity {

    public WebBinding binding;

    /**
     * The address goes in the "url" extra, which initData reads back when it loads the page.
     */
    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    @Override
    public ViewBinding createBinding() {
        // The binding is also kept in the field so that the later steps can reach the WebView.
        return binding = WebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // While the WebView has an earlier page, back returns to it; only on the first page does
        // the activity close.
        if (binding.webView.canGoBack()) binding.webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's resources before the activity is torn down; the WebView must not be
        // used after this.
        binding.webView.destroy();
        super.onDestroy();
    }
}
