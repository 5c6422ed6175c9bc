package com.ixrotro.school.launcher.view;

import android.widget.FrameLayout;

import com.ixrotro.base.View;
import com.ixrotro.school.launcher.cusview.CusWebView;
import com.ixrotro.video.cusview.EVideoView;

/**
 * Main screen contract. Besides the loadJs callbacks, it exposes the web view, video view and root
 * frame so others can drive them.
 */
public interface MainView extends View {
    void loadJsProgressCallBack(int type, long current, long total, boolean ended);

    void loadJsMethodPost(String data);

    void loadJsPayQrCallBack(String qrCodeUrl, int status, String type);

    void loadJsPayStatus(int status, String type);

    void loadJsLoginCallBack(String result, int status, String type);

    void loadJsCancelPayCallBack(String result, int status, String type);

    CusWebView getWebView();

    EVideoView getVideoView();

    FrameLayout getPageRootFrame();

    void setMainColor(String color);

    void requestPermission(int requestCode);

    void loadEntrustInfoStatus(String entrustInfo, String status, String payType);
}
