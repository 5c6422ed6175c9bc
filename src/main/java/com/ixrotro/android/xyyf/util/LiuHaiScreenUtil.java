/*
 * Lets the activity's window draw into the display cutout on the short edges, by changing its
 * layout attributes and handing them back to the window.
 */
package com.ixrotro.android.xyyf.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class LiuHaiScreenUtil {

    /**
     * 刘海屏全屏: lays the window into the display cutout (API 28 and above).
     */
    @TargetApi(Build.VERSION_CODES.P)
    public static void openFullScreenModel(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        // Only the call to setAttributes applies the changed cutout mode to the window.
        activity.getWindow().setAttributes(lp);
    }
}
