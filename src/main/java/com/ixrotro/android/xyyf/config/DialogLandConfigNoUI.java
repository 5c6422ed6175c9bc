/*
 * Sets up the one-tap login page as a landscape dialog that uses a custom layout and hides the
 * SDK's default widgets. configAuthPage clears earlier registrations, then works out the
 * orientation and dialog size. It registers the layout, whose delegate wires the close button and
 * places the icon block, and applies a matching AuthUIConfig. On Android 8.0 it turns the host
 * activity landscape itself, and onResume puts the saved orientation back.
 */
package com.ixrotro.android.xyyf.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.main.MainView;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * 横屏Dialog模式的一键登录页面，使用自定义布局，隐藏默认控件
 **/

public class DialogLandConfigNoUI extends BaseUIConfig {
    /**
     * onResume restores this value. Only Android 8.0 overwrites it, so on other versions onResume
     * sets sensor portrait whenever the activity requests another orientation.
     */
    private int mOldScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    MainView mView;


    public DialogLandConfigNoUI(Activity activity, PhoneNumberAuthHelper authHelper, MainView mView) {
        super(activity, authHelper, mView);
        this.mView = mView;
    }

    @Override
    public void configAuthPage() {
        // 移除之前注册的自定义布局和控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        int requestOri = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // This runs only on API 26. It saves the current orientation, forces the activity to
        // landscape, and gives the auth page BEHIND so it follows the activity beneath it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
            mOldScreenOrientation = mActivity.getRequestedOrientation();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            requestOri = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // 获取当前横竖屏模式和屏幕宽高
        updateScreenSize(requestOri);
        // The dialog is 90% of the width and 40% of the height in dp, truncated: an 800x400 dp
        // screen gives 720x160.
        int screenWidth = (int) (mScreenWidthDp * 0.9);
        int screenHeight = (int) (mScreenHeightDp * 0.4);

        // Integer division makes this move in steps of 3: height 160 gives (100/10)*3 = 30, and
        // height 165 also gives 30.
        int top = (screenHeight - 60)/10*3;


        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_land_dialog, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // 查找相关控件并设置点击事件
                        View titleTv = findViewById(R.id.tv_title);
                        titleTv.setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAuthHelper.quitLoginPage();
                            }
                        });
                        View container_icon = findViewById(R.id.container_icon);
                        // The icon block sits 130 dp plus top down the dialog, converted to
                        // pixels; with top 30 that is 160 dp.
                        int topMargin = AppUtils.dp2px(getContext(), 130+top);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container_icon.getLayoutParams();
                        params.topMargin = topMargin;
                        View changePhoneNumLogin = findViewById(R.id.changePhoneNumLogin);
                    }
                }).build());
        // Every default element is hidden, and the number and privacy text get size 0. The dialog
        // takes the dp sizes above and is not anchored to the bottom.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setCheckboxHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setNavReturnHidden(true)
                .setStatusBarHidden(true)
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(true)
                .setDialogWidth(screenWidth)
                .setDialogHeight(screenHeight)
                .setDialogBottom(false)
                .setNumberSize(0)
                .setPrivacyTextSize(0)
                .create());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation is written only when it differs from the current request.
        if(mOldScreenOrientation != mActivity.getRequestedOrientation()) {
            mActivity.setRequestedOrientation(mOldScreenOrientation);
        }
    }

}
