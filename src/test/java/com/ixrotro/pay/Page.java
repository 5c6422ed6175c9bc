/*
 * Records each LoginCallback and PayCallBack answer in heard as one string, the code and message
 * joined by a space, so tests can compare answers as plain text.
 */
package com.ixrotro.pay;

import com.ixrotro.base.callback.LoginCallback;
import com.ixrotro.base.callback.PayCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the page's callbacks: records each answer as "code message". */
public class Page implements LoginCallback, PayCallBack {

    /**
     * The list is synchronized because the pay test reads it while waiting, and answers may be
     * added from another thread.
     */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void loginSuccess(String data) {
        // A login success carries no code, so "200" is written in front of its data.
        heard.add("200 " + data);
    }

    @Override
    public void loginError(String code, String msg) {
        heard.add(code + " " + msg);
    }

    @Override
    public void onCreateQrCodeSuccess(String url, String orderId) {
        // The order id is dropped, and only the QR url is kept behind "qr ".
        heard.add("qr " + url);
    }

    @Override
    public void onCreateQrCodeFailed(String code, String msg) {
        heard.add(code + " " + msg);
    }

    @Override
    public void onPaySuccess(String code, String msg) {
        heard.add(code + " " + msg);
    }

    @Override
    public void onPayFailed(String code, String msg) {
        heard.add(code + " " + msg);
    }
}
