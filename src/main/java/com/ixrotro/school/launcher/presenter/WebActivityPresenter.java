/*
 * Builds the web screen's WebView and loads the agreement address from the view's bundle. The
 * model and view types come from BasePresenter, and initWebView must run after the view exists,
 * since it reads getView().
 */
package com.ixrotro.school.launcher.presenter;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.school.launcher.model.WebActivityModel;
import com.ixrotro.school.launcher.view.WebActivityView;

/**
 * Shows the agreement page named by the screen's "privacy_url" extra.
 */
public class WebActivityPresenter extends BasePresenter<WebActivityModel, WebActivityView> {

    /**
     * The presenter keeps no WebView or other resource, so there is nothing to free here.
     */
    @Override
    protected void onViewDestroy() {
    }

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport with overview mode lays the page out at its own viewport width and then
        // zooms it out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links inside the agreement stay in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The address is read from the bundle each time this runs, so the extra must be set before
        // initWebView is called.
        webView.loadUrl(getView().getBundle().getString("privacy_url"));
    }
}
