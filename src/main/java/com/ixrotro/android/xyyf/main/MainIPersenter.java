/*
 * Declares the contract of the main screen's presenter. It covers WebView setup, forwarding key
 * presses, the two JavaScript bridge objects, loading the page from a launch Intent, handling
 * activity results and showing a date picker by type.
 */
package com.ixrotro.android.xyyf.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.ixrotro.android.xyyf.base.BasePersenter;
import com.ixrotro.android.xyyf.interfaces.EfunboxPayInterfaces;
import com.ixrotro.android.xyyf.interfaces.JsInterfaces;

interface MainIPersenter extends BasePersenter {

    void initWebView(WebView webView);

    /**
     * 键盘按下事件
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * 键盘弹起事件
     */
    boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * JS事件接口
     */
    JsInterfaces getJsInterfaces();

    /**
     * 支付接口
     */
    EfunboxPayInterfaces getPayInterfaces();

    /**
     * 存布跳转传递接收
     */
    void openWeb(Intent intent);

    /**
     * ActivitResult 回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 日期型输入框
     */
    void showDateView(int showType);
}
