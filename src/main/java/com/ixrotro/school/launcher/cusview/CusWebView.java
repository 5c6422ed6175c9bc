package com.ixrotro.school.launcher.cusview;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * The page's WebView; every key event it dispatches is also handed to its key listener.
 */
public class CusWebView extends WebView {

    private OnWebViewKeyListener mKeyListener;

    public CusWebView(Context context) {
        super(context);
    }

    public void setOnWebViewKeyListener(OnWebViewKeyListener listener) {
        mKeyListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mKeyListener != null) {
            mKeyListener.onDispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public interface OnWebViewKeyListener {
        void onDispatchKeyEvent(KeyEvent event);
    }
}
