/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels.
 */
package com.ixrotro.android.xyyf.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AppUtils {

    /**
     * dp单位转成px（pix）
     *
     * @param dpValue dp单位值
     * @return px单位值
     */
    public static int dp2px(Context context, float dpValue) {
        float scale;
        int pxValue;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds to the nearest pixel: at density 2.0, 10.3dp
            // gives 21.1, so 21 is returned.
            pxValue = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            // When display metrics cannot be read, the value is returned unscaled, as if the
            // density were 1.
            pxValue = (int) (dpValue);
        }
        return pxValue;
    }

    /**
     * px（pix）单位转成dp
     */
    public static int px2dp(Context context, float px) {
        float scale;
        int dp;
        try {
            scale = context.getResources().getDisplayMetrics().density;
            // Uses the same rounding: 21px at density 2.0 gives 10.5 + 0.5 = 11.0, so 11 is
            // returned.
            dp = (int) (px / scale + 0.5f);
        } catch (Exception e) {
            dp = (int) px;
        }
        return dp;
    }

    /***
     * 获取当前屏幕宽度
     */
    public static int getPhoneWidthPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // With no window manager, the new DisplayMetrics keeps a width of 0, and that 0 is
        // returned.
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        // Returns 0 when there is no window manager, the same as for the width.
        return displayMetrics.heightPixels;
    }


}
