package com.ixrotro.android.xyyf.main;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixrotro.android.xyyf.base.BaseView;
import com.google.gson.Gson;

public interface MainView extends BaseView {
    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 重新加载一个页面
     * @param url 页面地址
     */
    void loadUrl(String url);

    /**
     *web页面加载js
     */
    void loadJsMehtod(String method);

    /**
     *web页面post加载js
     */
    void loadJSMehtodPost(String method);

    /**
     * 返回FrameLayout
     */
    FrameLayout getRootView();

    /**
     * 返回Persenter
     */
    MainPersenter getPersenter();

    /**
     * 返回WebView
     */
    WebView getWebView();

    /**
     * 返回app支付状态
     */
    boolean getActivityPay();

    /**
     * 设置app支付状态
     * @param flag 支付状态
     */
    void setActivityPay(boolean flag);

    /**
     * 延迟执行任务
     * @param run 要执行的任务
     * @param millis 延迟时间
     */
    void acPostDelayed(Runnable run, int millis);

    /**
     * 暂停webview
     */
    void stopWebView();

    /**
     * 销毁webview
     */
    void destroyWeb();

    /**
     * 恢复webview
     */
    void resumeWebView();

    /**
     *获取Gson
     */
    Gson getGson();
}
