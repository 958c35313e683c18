/*
 * WebView client for ChunYunFragment that keeps link navigation inside the fragment's own WebView
 * and leaves SSL errors to the default handling.
 */
package com.melvetro.gohealth.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvetro.gohealth.utils.AppLogger;

class ChunYunWebViewClient extends WebViewClient{
    final ChunYunFragment fragment;

    ChunYunWebViewClient(ChunYunFragment chunYunFragment) {
        this.fragment = chunYunFragment;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // the default implementation cancels the load
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    /**
     * Each navigation is logged and loaded into fragment.webView; returning true tells the WebView
     * the load is already handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLogger.getInstance().log("已经打开了新页面");
        fragment.webView.loadUrl(url);
        return true;
    }
}
