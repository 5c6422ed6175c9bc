/*
 * Shows long-duration toasts through one shared Toast, created lazily from ContextUtil's context,
 * so each new text replaces the previous toast's text.
 */
package com.ixrotro.android.xyyf.util;

import android.widget.Toast;

/**
 * 用法：ToastUtil.showToast("text");
 *
 */

public class ToastUtil {
    private static Toast toast;
    public static void showToast(String text){
        if (null == toast) {
            toast = Toast.makeText(ContextUtil.getContext(), text, Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(text);
        }
        toast.show();
    }
}
