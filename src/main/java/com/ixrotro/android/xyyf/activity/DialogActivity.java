/*
 * Shows a privacy-policy dialog that a touch outside cannot dismiss. Cancel ends the app's whole
 * process, and OK stores a "privacyOK" preference flag and then closes the dialog. The class also
 * has helpers that read the screen size into a shared metrics object. Another helper rewrites the
 * app resources' density so that a 1280x720 design fits the screen.
 */
package com.ixrotro.android.xyyf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.base.BaseActivity;
import com.ixrotro.android.xyyf.util.SPutil;

public class DialogActivity extends BaseActivity{

    /**
     * getWidth and getHeight both reuse this one static object, so each call overwrites it.
     */
    private static DisplayMetrics metric = new DisplayMetrics();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        findViewById(android.R.id.title).setVisibility(View.GONE);
        //点击其它区域不消失
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_privacypolicy);
        findViewById(R.id.activity_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This ends the whole process, not just this activity.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        findViewById(R.id.activity_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPutil.setPrefBoolean(DialogActivity.this, "privacyOK", true);
                finish();
            }
        });

    }

    /**
     * 获取屏幕宽度
     */
    public int getWidth(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getHeight(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * 按 1280x720 的设计尺寸根据给定屏幕尺寸调整显示密度
     */
    public void initDesignSize(Context context, int screenWidth, int screenHeight) {
        float designWidth = 1280;
        float designHeight = 720;
        float targetDensity;
        float designRatio = designWidth * 1.0f / designHeight;
        float windowRatio = screenWidth * 1.0f / screenHeight;
        // The smaller scale is chosen so that both design dimensions fit. For a 2340x1080 screen
        // the window ratio (2.17) exceeds the design ratio (1.78), so the density is 1080/720 =
        // 1.5.
        if (designRatio >= windowRatio) {
            targetDensity = screenWidth * 1.0f / designWidth;
        } else {
            targetDensity = screenHeight * 1.0f / designHeight;
        }
        setDisplay(context, targetDensity);
    }

    private void setDisplay(Context context, float targetDensity) {
        // This changes the resources' shared metrics in place, so later dp and sp conversions use
        // the new values. Setting scaledDensity equal to density drops any font scaling. For a
        // density of 1.5, densityDpi becomes 240.
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        dm.density = targetDensity;
        dm.scaledDensity = dm.density;
        dm.xdpi = dm.density * DisplayMetrics.DENSITY_DEFAULT;
        dm.ydpi = dm.xdpi;
        dm.densityDpi = Float.valueOf(dm.xdpi).intValue();
    }
}
