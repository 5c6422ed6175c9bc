/*
 * Runs a portrait sign-in screen that reads a phone number and an SMS code and hands them to a
 * PhoneLoginPersenter, which requests the code and logs in. It can also start an HMS account
 * sign-in whose result comes back through onActivityResult. Code-request progress reaches
 * changeVText, which drives a one-second countdown on the get-code button through the Handler.
 * changeVText, the Handler callback and onDestroy share the countdown state, which is countDownNum
 * and any pending COUNT_DOWN messages. A "code" intent extra switches the screen into a mode where
 * back ends the whole process.
 */
package com.ixrotro.android.xyyf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.application.EApplication;
import com.ixrotro.android.xyyf.base.BaseActivity;
import com.ixrotro.android.xyyf.config.AppUtils;
import com.ixrotro.android.xyyf.phonelogin.PhoneLoginPersenter;
import com.ixrotro.android.xyyf.phonelogin.PhoneLoginView;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.io.IOException;

import org.json.JSONException;

public class PhoneNumLoginActivity extends BaseActivity implements PhoneLoginView{

    TextView change_text,phonenumber_getverifcation,phonenumber_login;
    ImageView mHWIcon;
    LinearLayout mHWLogin;
    Activity mActivity;
    EditText phone_number,intpu_verifaction;
    PhoneLoginPersenter mPersenter;
    /**
     * Message id used only by the countdown Handler, so removeMessages can cancel exactly the
     * pending ticks.
     */
    final int COUNT_DOWN = 0x5564;
    /**
     * Seconds left on the get-code button; it is reset to 60 when the countdown finishes or
     * changeVText(1) runs.
     */
    int countDownNum = 60;

    /**
     * Holds the button width from the first press, read while the width is still unset at or below
     * zero.
     */
    int oldWidth = -1;

    /**
     * Set when the screen was opened with a "code" extra; onKeyDown reads it to decide whether
     * back ends the process or only closes this screen.
     */
    boolean haveError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phonenumber);
        setFinishOnTouchOutside(false);
        mActivity = PhoneNumLoginActivity.this;
        // The presenter receives this activity as its PhoneLoginView, so it can call back into
        // changeVText and getActivity.
        mPersenter = new PhoneLoginPersenter(PhoneNumLoginActivity.this);
        init();
    }

    void init(){
        phone_number = findViewById(R.id.phonenumber_phonenumber);
        intpu_verifaction = findViewById(R.id.phonenumber_verifcation);
        phonenumber_getverifcation = findViewById(R.id.phonenumber_getverifcation);
        // Gives the presenter the get-code button, so it can change that button directly as well
        // as through changeVText.
        mPersenter.setVerText(phonenumber_getverifcation);
        phonenumber_login = findViewById(R.id.phonenumber_login);
        change_text = findViewById(R.id.change_text);

        setTextSize(phone_number,6);
        setTextSize(intpu_verifaction,6);
        setTextSize(phonenumber_getverifcation,6);
        setTextSize(phonenumber_login,6);

        change_text.setText("切换一键登录");

        // Any non-null "code" extra hides the switch link, so the user cannot go back to one-tap
        // login and must use this screen or back.
        if (getIntent().getStringExtra("code")!= null){
            change_text.setVisibility(View.GONE);
            haveError = true;
        }

        LinearLayout layout = findViewById(R.id.phonenumber_page);

        ImageView loginIcon = findViewById(R.id.loginicon);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dp2px(PhoneNumLoginActivity.this,90)
                ,AppUtils.dp2px(PhoneNumLoginActivity.this,90));
        params.gravity = Gravity.CENTER;
        params.setMargins(0,AppUtils.dp2px(PhoneNumLoginActivity.this,30),0,0);
        loginIcon.setLayoutParams(params);
        loginIcon.setVisibility(View.VISIBLE);

        change_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen is all the switch does, so whatever screen lies underneath
                // is shown again.
                PhoneNumLoginActivity.this.finish();
            }
        });

        phonenumber_getverifcation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The request is sent on release or cancel rather than on click. Returning false lets the
        // view still handle the touch itself.
        phonenumber_getverifcation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        phonenumber_getverifcation.setBackgroundResource(R.drawable.shape_login_phonenumber_getverification_selected);
                        phonenumber_getverifcation.setTextColor(Color.WHITE);
                        if (oldWidth <= 0) {
                            oldWidth = phonenumber_getverifcation.getWidth();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: /*在Touch范围外抬起会调用Cancel而不调UP*/
                        try {
                            // A press that ends in cancel still requests a code, so the request
                            // goes out even when the finger slides off the button.
                            mPersenter.getVCode(phone_number.getText().toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }

        });

        phonenumber_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Passes the current number and code text unchanged; checking them is left to
                    // the presenter.
                    mPersenter.LoginByVCode(phone_number.getText().toString(),intpu_verifaction.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        View otherLoginView = findViewById(R.id.otherlogin_include);
        mHWIcon = otherLoginView.findViewById(R.id.otherlogin_icon_huawei);
        mHWIcon.getLayoutParams().width = AppUtils.dp2px(PhoneNumLoginActivity.this,57.6f);
        mHWIcon.getLayoutParams().height = AppUtils.dp2px(PhoneNumLoginActivity.this,57.6f);
        mHWLogin = otherLoginView.findViewById(R.id.otherlogin_login_huawei);

        mHWIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.e("华为登录");
                // Asks the HMS account kit for an authorization code; the request code 8888 must
                // match the check in onActivityResult.
                AccountAuthParams mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setAuthorizationCode().createParams();
                AccountAuthService mAuthManager = AccountAuthManager.getService(getActivity(),mAuthParam);
                PhoneNumLoginActivity.this.getActivity().startActivityForResult(mAuthManager.getSignInIntent(), 8888);
            }
        });
    }

    /**
     * The dp value is converted to pixels by AppUtils.dp2px before setTextSize. Views that are not
     * TextViews, EditText included, are left unchanged.
     */
    void setTextSize(View v,int textSize){
        if (v instanceof EditText){
            ((EditText)v).setTextSize(AppUtils.dp2px(PhoneNumLoginActivity.this,textSize));
        }else if (v instanceof TextView){
            ((TextView)v).setTextSize(AppUtils.dp2px(PhoneNumLoginActivity.this,textSize));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the HMS sign-in started from the icon click uses request code 8888; other results
        // are ignored here.
        if (requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // Obtain the user's ID information.
                AuthAccount authAccount = authAccountTask.getResult();
                try {
                    // The account JSON is passed inline as the argument of a script call on
                    // MainActivity. If toJson throws, the login page stays open and this screen
                    // does not finish.
                    MainActivity.getInstance().loadJSMehtodPost("huaweiLoginSuccess("+authAccount.toJson()+")");
                    MainActivity.getInstance().mPersenter.getJsInterfaces().quitLoginPage();
                    PhoneNumLoginActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The sign-in failed.
                int status = ((ApiException) authAccountTask.getException()).getStatusCode();
                ToastUtil.showToast("登录失败:"+status);
                Logger.e("sign in failed:"+status);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending ticks stops the Handler from updating the button after the activity is
        // gone.
        removeAllHandler();
    }

    void removeAllHandler(){
        handler.removeMessages(COUNT_DOWN);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Status 0 starts the countdown and status 1 restores the button to its idle look. Any other
     * value does nothing.
     */
    @Override
    public void changeVText(final int status) {
        switch (status){
            case 0:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        phonenumber_getverifcation.setEnabled(false);
                        // A zero delay makes the first tick run at once, so the button shows 59
                        // right after the code is requested.
                        handler.sendEmptyMessageDelayed(COUNT_DOWN,0);
                    }
                });
                break;
            case 1:
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        phonenumber_getverifcation.setBackgroundResource(R.drawable.shape_login_phonenumber_getverification);
                        phonenumber_getverifcation.setTextColor(Color.parseColor("#FFA301"));
                        countDownNum = 60;
                        phonenumber_getverifcation.setEnabled(true);
                        phonenumber_getverifcation.setText("获取验证码");
                        // Removing queued ticks stops a running countdown from overwriting the
                        // restored "获取验证码" label.
                        handler.removeMessages(COUNT_DOWN);
                    }
                });

                break;
        }
    }

    /**
     * Each tick counts down one second and schedules the next one. Starting from 60, the label
     * reads 59 at 0 s and 0 at 59 s, and at 60 s the counter is 0, so the button is reset and
     * enabled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == COUNT_DOWN) {
                if (countDownNum <= 0) {
                    countDownNum = 60;
                    phonenumber_getverifcation.setEnabled(true);
                    phonenumber_getverifcation.setText("获取验证码");
                    return true;
                } else {
                    countDownNum--;
                    phonenumber_getverifcation.setText(countDownNum + "秒后重发");
                    handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                }
            }
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE){
            Logger.e("haveError:"+haveError);
            // In error mode the activity stack is cleared and the process is ended, so the super
            // call below only runs when haveError is false.
            if (haveError){
                EApplication.clearActivity();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }else {
                this.finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
