package com.ixrotro.android.xyyf.util;

import android.view.View;
import android.view.Window;

public class IxroTroUtil {

    /**
     * 隐藏虚拟按键: hides the navigation bar; a swipe shows it for a moment.
     */
    public static void setHideVirtualKey(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
