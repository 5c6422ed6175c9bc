/*
 * Sets up the phone-number auth SDK's login page as a full-screen portrait page with a custom
 * layout on top. configAuthPage first sets a listener for the SDK's own controls, then clears
 * earlier registrations and registers R.layout.login_phonenumber. That layout's delegate resizes
 * the logo, hides the phone and code inputs, and wires an account sign-in icon plus a switch to a
 * separate phone-number login activity. Last, it builds and applies the AuthUIConfig, choosing the
 * orientation by API level. The delegate uses mView, which only the three-argument constructor
 * sets.
 */
package com.ixrotro.android.xyyf.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.activity.PhoneNumLoginActivity;
import com.ixrotro.android.xyyf.main.MainView;
import com.ixrotro.android.xyyf.util.Logger;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

/**
 * 全屏竖屏样式
 */
public class FullPortConfig extends BaseUIConfig {

    EditText phone_number, intpu_verifaction;
    TextView change_text;
    TextView phonenumber_getverifcation, phonenumber_login;
    int pageType = 0;
    MainView mView;

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper mAuthHelper) {
        super(activity, mAuthHelper);
    }

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper, MainView mView) {
        super(activity, authHelper, mView);
        this.mView = mView;

    }

    private final String TAG = "全屏竖屏样式";

    @Override
    public void configAuthPage() {

        // The SDK's string event codes map to indexes 0–4, and any code outside 700000–700004
        // becomes -1 and falls through both defaults. Only 700000 does more than log: it dismisses
        // the SDK page and finishes mActivity. 700002 also logs its JSON payload.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonStr) {
                int cCode = -1;
                switch (code) {
                    case "700000":
                        cCode = 0;
                        break;
                    case "700001":
                        cCode = 1;
                        break;
                    case "700002":
                        cCode = 2;
                        break;
                    case "700003":
                        cCode = 3;
                        break;
                    case "700004":
                        cCode = 4;
                        break;
                    default:
                        break;
                }
                switch (cCode) {
                    case 0:
                        Logger.e("CODE_ERROR_USER_CANCEL");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case 1:
                        Logger.e("CODE_ERROR_USER_SWITCH");
                        break;
                    case 2:
                        Logger.e("CODE_ERROR_USER_LOGIN_BTN:" + jsonStr);
                        break;
                    case 3:
                        Logger.e("CODE_ERROR_USER_CHECKBOX");
                        break;
                    case 4:
                        Logger.e("CODE_ERROR_USER_PROTOCOL_CONTROL");
                        break;
                    default:
                        break;
                }
            }
        });
        // Clearing these before registering means each configAuthPage call ends with just the one
        // custom layout registered.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();

        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_phonenumber, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The logo becomes a centered 90 dp square with a 30 dp top margin.
                        // FrameLayout.LayoutParams only fits if the logo's parent is a
                        // FrameLayout.
                        ImageView mLogoIcon = (ImageView) findViewById(R.id.loginicon);
                        FrameLayout.LayoutParams mLogoIconParams = new FrameLayout.LayoutParams(AppUtils.dp2px(mView.getActivity(), 90),
                                AppUtils.dp2px(mView.getActivity(), 90));
                        mLogoIconParams.gravity = Gravity.CENTER;
                        mLogoIconParams.setMargins(0, AppUtils.dp2px(mView.getActivity(), 30), 0, 0);
                        mLogoIcon.setLayoutParams(mLogoIconParams);

                        phone_number = (EditText) findViewById(R.id.phonenumber_phonenumber);
                        intpu_verifaction = (EditText) findViewById(R.id.phonenumber_verifcation);
                        phonenumber_getverifcation = (TextView) findViewById(R.id.phonenumber_getverifcation);
                        phonenumber_login = (TextView) findViewById(R.id.phonenumber_login);
                        change_text = (TextView) findViewById(R.id.change_text);
                        // INVISIBLE rather than GONE keeps these views' space, so the remaining
                        // views do not shift. The SDK's one-click button stays the visible way to
                        // log in.
                        phone_number.setVisibility(View.INVISIBLE);
                        intpu_verifaction.setVisibility(View.INVISIBLE);
                        phonenumber_getverifcation.setVisibility(View.INVISIBLE);
                        phonenumber_login.setVisibility(View.INVISIBLE);
                        View otherloginView = view.findViewById(R.id.otherlogin_include);
                        ImageView imageView = otherloginView.findViewById(R.id.otherlogin_icon_huawei);
                        // getLayoutParams() is changed in place, setting width and height to 57.6
                        // dp converted through AppUtils.dp2px.
                        imageView.getLayoutParams().width = AppUtils.dp2px(mView.getActivity(), 57.6f);
                        imageView.getLayoutParams().height = AppUtils.dp2px(mView.getActivity(), 57.6f);
                        LinearLayout linearLayout = otherloginView.findViewById(R.id.otherlogin_login_huawei);
                        // Builds account auth params that request an authorization code and gets
                        // the sign-in service for mView's activity. It then dismisses the SDK page
                        // and starts the sign-in intent with request code 8888, so the result is
                        // delivered to that activity's onActivityResult.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Logger.e("华为登录");
                                AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                                AccountAuthService service = AccountAuthManager.getService(mView.getActivity(), mAuthParam);
                                mAuthHelper.quitLoginPage();
                                mView.getActivity().startActivityForResult(service.getSignInIntent(), 8888);
                            }
                        });
                        change_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens PhoneNumLoginActivity from mActivity without dismissing
                                // the SDK page.
                                Intent intent = new Intent(mActivity, PhoneNumLoginActivity.class);
                                mActivity.startActivity(intent);
                            }
                        });
                    }
                }).build());
        // API 26 gets SCREEN_ORIENTATION_BEHIND so the page follows the activity under it, and
        // every other level gets sensor-portrait. Unlike the landscape dialog config, the
        // activity's own orientation is not changed here.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        AuthUIConfig mUIConfigBuilder = new AuthUIConfig.Builder()
                .setAppPrivacyOne("《隐私权限和用户协议》", "http://m-web.example/res/protocol/protocol.htm")
                .setPrivacyState(false)
                .setAppPrivacyColor(Color.parseColor("#0B0B0B"), Color.parseColor("#2CBCFF"))
                .setSwitchAccHidden(true)
                .setLogBtnToastHidden(false)
                .setStatusBarHidden(false)
                .setStatusBarColor(Color.WHITE)
                .setStatusBarUIFlag(1024)
                .setLightColor(true)
                .setWebNavTextSize(20)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoHidden(true)
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnTextSize(AppUtils.dp2px(mContext, 6))
                .setLogBtnOffsetY(AppUtils.dp2px(mContext, 95))
                .setScreenOrientation(screenOrientation)
                .setNavText("")
                .setNavReturnHidden(true)
                .setNavColor(Color.WHITE)
                .setSloganHidden(true)
                .setSwitchAccText("其他手机号登录")
                .setSwitchAccTextColor(Color.parseColor("#0B0B0B"))
                .setProtocolLayoutGravity(Gravity.TOP)
                .setUncheckedImgPath("logincheck")
                .setCheckedImgPath("logincheck_selected")
                .setPrivacyTextSize(12)
                .setProtocolGravity(Gravity.TOP)
                .create();

        // Applied last, after the click listener and the custom layout are registered.
        mAuthHelper.setAuthUIConfig(mUIConfigBuilder);
    }
}
