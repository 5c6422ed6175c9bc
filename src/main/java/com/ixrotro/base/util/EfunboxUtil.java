/*
 * Helpers for scaling to the design width, finding the channel's device family, checking for
 * installed apps and formatting time labels. initDesignSize writes straight into the context's
 * DisplayMetrics, so dp and sp sizes read afterwards from those resources follow the design width.
 * getOsByAppCode reads the channel that BaseApplication stores, so that channel must be set first.
 */
package com.ixrotro.base.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ixrotro.base.bean.MobileChannelCodeEnum;
import com.ixrotro.base.bean.OSEnum;
import com.ixrotro.base.bean.PadChannelCodeEnum;
import com.ixrotro.base.bean.SoundChannelCodeEnum;
import com.ixrotro.base.bean.TVChannelCodeEnum;

import java.util.Locale;

public class EfunboxUtil {

    /** Width of the design in dp: the dp_N dimens run up to dp_1280 (1920x1080 at 1.5). */
    private static final float DESIGN_WIDTH_DP = 1280f;

    /**
     * Scales the context's dp so that the screen's width is the design width.
     */
    public static void initDesignSize(Context context) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a screen 1920 px wide gives density 1.5, so 1280 dp span the whole width,
        // and a screen 1280 px wide gives 1.0.
        float density = dm.widthPixels / DESIGN_WIDTH_DP;
        dm.density = density;
        // Keeps the user's font scale by applying the system's sp-to-dp ratio on top of the new
        // density.
        dm.scaledDensity = density * (system.scaledDensity / system.density);
        // DENSITY_DEFAULT is 160, so a density of 1.5 gives 240 dpi.
        dm.densityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * density);
    }

    /**
     * The OSEnum value of the channel's device family.
     */
    public static String getOsByAppCode() {
        String channel = BaseConsts.getUMengChannel();
        for (TVChannelCodeEnum code : TVChannelCodeEnum.values()) {
            // The families are checked in the order TV, mobile, pad, sound, so a code found in
            // more than one list takes the first family it matches.
            if (code.getCode().equals(channel)) return OSEnum.ANDROID_TV;
        }
        for (MobileChannelCodeEnum code : MobileChannelCodeEnum.values()) {
            if (code.getCode().equals(channel)) return OSEnum.ANDROID_MOBILE;
        }
        for (PadChannelCodeEnum code : PadChannelCodeEnum.values()) {
            if (code.getCode().equals(channel)) return OSEnum.ANDROID_PAD;
        }
        for (SoundChannelCodeEnum code : SoundChannelCodeEnum.values()) {
            if (code.getCode().equals(channel)) return OSEnum.ANDROID_SOUND;
        }
        // A channel found in no list gives an empty string, not null.
        return "";
    }

    public static boolean checkInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from an hour on.
     */
    public static String getTime(int millis) {
        int seconds = millis / 1000;
        if (seconds >= 3600) {
            // Part seconds are dropped: 3725000 ms is 3725 s and gives 01:02:05, 65999 ms gives
            // 01:05 and 999 ms gives 00:00.
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
