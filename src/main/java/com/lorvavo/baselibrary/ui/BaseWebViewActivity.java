/*
 * initViews wires the subclass's WebView once and in order: settings first, then a client that
 * relays every navigation and load event to the abstract hooks, then the bridge when there is one.
 * loadURL and each onPageStarted update pageUrl, which isOwnPage reads to compare the current host
 * with NetUrls.WEB_HOSTS.
 */
package com.lorvavo.baselibrary.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvavo.httplibrary.model.NetUrls;

import java.util.Arrays;

/**
 * 网页Activity
 * The subclass's WebView with JavaScript on, its page callbacks, and its
 * JavaScript bridge (getInterfaceObject) under the name getInterfaceTag.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    public WebView webView;
    /**
     * The address of the page shown: the one loaded, then each page that starts. The bridge reads
     * it on the WebView's own thread.
     */
    private volatile String pageUrl;

    /**
     * Called once, in initViews, after the layout is set; the result is kept in webView.
     */
    protected abstract WebView getWebView();

    /**
     * The page asked for another url.
     */
    protected abstract void onResponseUrlArriaved(String url);

    protected abstract void onPageLoadFinished(String url);

    protected abstract void onPageloadStarted(String url);

    protected abstract void onPageloadReceivedHttpError();

    protected abstract void onPageloadReceivedError(WebView view, int errorCode, String description, String failingUrl);

    /**
     * The object whose @JavascriptInterface methods the page calls; none by default.
     */
    public Object getInterfaceObject() {
        return null;
    }

    public String getInterfaceTag() {
        return "control";
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initViews() {
        super.initViews();
        // A null WebView here throws on the next line.
        webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onResponseUrlArriaved(url);
                // Returning false lets the WebView load the url itself; the hook is only told
                // about it.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Set before the hook runs, so onPageloadStarted already sees the new address
                // through isOwnPage.
                pageUrl = url;
                onPageloadStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoadFinished(url);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only signals that an HTTP error arrived; the request and response are not passed
                // on.
                onPageloadReceivedHttpError();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onPageloadReceivedError(view, errorCode, description, failingUrl);
            }
        });
        // Added after the client is set. With no bridge object the page gets no JavaScript
        // interface.
        Object bridge = getInterfaceObject();
        if (bridge != null) {
            webView.addJavascriptInterface(bridge, getInterfaceTag());
        }
    }

    public void loadURL(String url) {
        // Recorded before loading, so isOwnPage answers for this url even before onPageStarted
        // fires.
        pageUrl = url;
        webView.loadUrl(url);
    }

    /**
     * Whether the page shown is one of the shop's own (NetUrls.WEB_HOSTS); only such a page gets
     * the user's token and data through the bridge.
     */
    protected boolean isOwnPage() {
        // Hosts are matched by equality, so a subdomain of a listed host does not count. A url
        // with no host has a null getHost and also gives false.
        return pageUrl != null && Arrays.asList(NetUrls.WEB_HOSTS).contains(Uri.parse(pageUrl).getHost());
    }

    @Override
    protected void onDestroy() {
        // Destroyed before BaseActivity's onDestroy cancels the request and leaves the bus.
        webView.destroy();
        super.onDestroy();
    }
}
