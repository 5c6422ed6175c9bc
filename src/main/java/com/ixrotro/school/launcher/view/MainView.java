/*
 * Declares what the main screen's view gives its presenter: result callbacks for transfer
 * progress, posted data, payment QR codes, payment status, login, payment cancel and entrust
 * status, most keyed by a channel code and status. It also exposes its web view, video view and
 * root frame, and accepts a main color and permission requests.
 */
package com.ixrotro.school.launcher.view;

import android.widget.FrameLayout;

import com.ixrotro.base.View;
import com.ixrotro.school.launcher.cusview.CusWebView;
import com.ixrotro.video.cusview.EVideoView;

public interface MainView extends View {
    /**
     * Progress arrives as a percent together with bytes written out of contentLength, and done
     * marks the final report.
     */
    void loadJsProgressCallBack(int percent, long bytesWritten, long contentLength, boolean done);

    void loadJsMethodPost(String data);

    void loadJsPayQrCallBack(String channelCode, int status, String urlOrMessage);

    void loadJsPayStatus(int status, String message);

    void loadJsLoginCallBack(String channelCode, int status, String data);

    void loadJsCancelPayCallBack(String channelCode, int status, String message);

    CusWebView getWebView();

    EVideoView getVideoView();

    FrameLayout getPageRootFrame();

    void setMainColor(String color);

    void requestPermission(int type);

    void loadEntrustInfoStatus(String channelCode, String status, String message);
}
