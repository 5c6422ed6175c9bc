/*
 * Sets up the phone-number auth SDK's login page as a landscape dialog. Alongside the SDK's
 * one-click button, the dialog carries a custom layout for verification-code login. configAuthPage
 * clears earlier registered layouts, fixes the orientation, sizes the dialog from the measured
 * screen and registers the custom layout. That layout's delegate wires up the views once the SDK
 * creates them, and showAllUi then applies the styling and the SDK click listener. The text
 * watcher and that listener share isCheckedUP and the input fields, so a code login can start from
 * either side, and onResume restores the orientation recorded here.
 */
package com.ixrotro.android.xyyf.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.main.MainView;
import com.ixrotro.android.xyyf.phonelogin.PhoneLoginPersenter;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogLandConfig extends BaseUIConfig {
    LinearLayout mLayout;
    /**
     * onResume restores this value. It holds the activity's earlier requested orientation only
     * after configAuthPage ran on API 26; otherwise it stays sensor-portrait, and onResume then
     * moves an activity that requested any other orientation to sensor-portrait.
     */
    private int mOldScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    EditText mPhoneNum;
    TextView mGetVer;
    TextView change;
    TextView title;
    EditText mInputVer;
    LinearLayout mClose;
    MainView mView;
    ImageView mHWLogin;
    int showType = 0; // 0 一键登录 1 验证码登录
    /**
     * Mirrors the SDK page's privacy checkbox. It starts false and only the 700003 branch in
     * showAllUi updates it, so code login is refused until the user ticks the box.
     */
    boolean isCheckedUP = false;
    PhoneLoginPersenter mPersenter;

    public DialogLandConfig(Activity activity, PhoneNumberAuthHelper helper) {
        super(activity, helper);
        mPersenter = new PhoneLoginPersenter(null);
    }

    public DialogLandConfig(Activity activity, PhoneNumberAuthHelper helper, MainView webViewActivity) {
        super(activity, helper, webViewActivity);
        mView = webViewActivity;
        mPersenter = new PhoneLoginPersenter(null);
    }

    @Override
    public void configAuthPage() {
        // Clearing both registrations first means each call starts with no custom layout or view
        // registered on the page.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        int screenOri = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // On API 26 only, the activity itself is forced to sensor-landscape and the page is told
        // to follow the activity behind it, with the previous request saved for onResume. On every
        // other level the page requests sensor-landscape directly.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mOldScreenOrientation = mActivity.getRequestedOrientation();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            screenOri = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // The dp sizes below are read after this call, so it has to come first.
        updateScreenSize(screenOri);

        // Dialog size in dp, taken from the screen measured for the chosen orientation. For
        // example, 800 × 360 dp gives a 720 × 144 dp dialog, truncated to int when passed to
        // showAllUi.
        double widthDp = mScreenWidthDp * 0.9;
        double heightDp = mScreenHeightDp * 0.4;

        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_land_dialog, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {

                        title = view.findViewById(R.id.custom_land_login_phone_title);
                        change = view.findViewById(R.id.changePhoneNumLogin);
                        mLayout = view.findViewById(R.id.custom_land_login_phone_frame);
                        mPhoneNum = view.findViewById(R.id.phonenumber_login_number);
                        mGetVer = view.findViewById(R.id.phonenumber_getverifcation);
                        mInputVer = view.findViewById(R.id.phonenumber_login_ver);
                        mClose = view.findViewById(R.id.login_phone_landscape_close);
                        mHWLogin = view.findViewById(R.id.huawei_login);
                        mGetVer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        // The presenter receives the get-code view before any code request goes
                        // through it.
                        mPersenter.setVerText(mGetVer);
                        // Pressing gives the highlighted background and white text, and lifting or
                        // cancelling the touch requests a code for the phone field's current text.
                        // Returning false leaves the event unconsumed, so the view's own click
                        // handling still runs afterwards.
                        mGetVer.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        mGetVer.setBackgroundResource(R.drawable.shape_login_phonenumber_getverification_selected);
                                        mGetVer.setTextColor(Color.WHITE);
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        try {
                                            mPersenter.getVCode(mPhoneNum.getText().toString());
                                        } catch (IOException e) {
                                            // getVCode tells the user of a failed request itself;
                                            // this is only printed.
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                                return false;
                            }
                        });
                        // Each tap flips showType. From 0 it brings the custom layout to the
                        // front, shows the code-login frame and relabels the switch for one-click
                        // login. From 1 it hides the frame (INVISIBLE keeps its space) and
                        // restores the one-click title and switch text. Any other value is
                        // ignored.
                        change.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (showType) {
                                    case 0:
                                        view.bringToFront();
                                        mLayout.setVisibility(View.VISIBLE);
                                        title.setText("登录注册解锁更多精彩内容");
                                        change.setText("一键登录");
                                        showType = 1;
                                        break;
                                    case 1:
                                        mLayout.setVisibility(View.INVISIBLE);
                                        change.setText("切换账号");
                                        title.setText("登录");
                                        showType = 0;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        mInputVer.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Login fires only when the field holds exactly 4 characters, so
                                // typing a fifth or deleting one does not fire it. If the box is
                                // unchecked the user gets a toast instead, and the 700003 handler
                                // in showAllUi retries once the box is ticked.
                                if (s.toString().length() == 4) {
                                    Logger.e("检查验证码并且登录");
                                    if (!isCheckedUP) {
                                        ToastUtil.showToast("请同意服务条款");
                                        return;
                                    }
                                    try {
                                        mPersenter.LoginByVCode(mPhoneNum.getText().toString(), mInputVer.getText().toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        // Tells the web content through MainActivity that login was closed,
                        // passing 700000, and only then dismisses the SDK page.
                        mClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MainActivity.getInstance().loadJSMehtodPost("closeLogin('700000')");
                                mAuthHelper.quitLoginPage();
                            }
                        });
                        mHWLogin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The SDK page is dismissed before the presenter starts the other
                                // login on MainActivity with request code 8888.
                                mAuthHelper.quitLoginPage();
                                mPersenter.huaweiLogin(MainActivity.getInstance(), 8888);
                            }
                        });
                    }
                }).build());
        // The cast truncates toward zero, for example 719.9 dp becomes 719.
        showAllUi((int) widthDp, (int) heightDp, screenOri);
    }


    /**
     * Applies the dialog styling. w and h are the dialog's width and height in dp, and ori is the
     * orientation chosen in configAuthPage. The checkbox is kept visible because its 700003 events
     * drive the listener set below.
     */
    void showAllUi(int w, int h, int ori) {
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)
                .setCheckboxHidden(false)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setNavReturnHidden(true)
                .setSwitchAccHidden(true)
                .setNumberLayoutGravity(Gravity.CENTER)
                .setNumberSize(24)
                .setNumFieldOffsetY(10)
                .setLogBtnOffsetY(60)
                .setPrivacyOffsetY_B(10)
                .setLogBtnMarginLeftAndRight(20)
                .setLogBtnWidth(175)
                .setLogBtnHeight(35)
                .setLogBtnLayoutGravity(Gravity.CENTER)

                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSize(18)

                .setDialogWidth(w)
                .setNavText("")
                .setDialogHeight(h)  //单位dp
                .setDialogOffsetY(0)
                .setScreenOrientation(ori)

                .setAppPrivacyOne("《隐私政策》", "http://m-web.example/res/protocol/private.htm")
                .setAppPrivacyTwo("《用户协议》", "http://m-web.example/res/protocol/service.htm")
                .setStatusBarHidden(true)
                .setPrivacyMargin(60)
                .setPrivacyTextSize(12)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .create()
        );
        // The code string is parsed to an int and only 700003 is handled. The JSON payload's
        // isChecked value updates isCheckedUP. If it turns true while the code field already holds
        // 4 characters, the code login runs here, finishing a login the text watcher refused.
        // Exceptions from parsing or login are only printed.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                int eventCode = Integer.valueOf(code).intValue();
                if (eventCode == 700003) {
                    try {
                        JSONObject json = new JSONObject(jsonObj);
                        isCheckedUP = json.getBoolean("isChecked");
                        if (isCheckedUP) {
                            if (mInputVer.getText().toString().length() == 4) {
                                mPersenter.LoginByVCode(mPhoneNum.getText().toString(), mInputVer.getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the orientation recorded in configAuthPage when the activity's current request
        // differs, undoing the landscape forced there on API 26.
        if (mOldScreenOrientation != mActivity.getRequestedOrientation()) {
            mActivity.setRequestedOrientation(mOldScreenOrientation);
        }
    }
}
