/*
 * Runs a landscape sign-in screen: typing a 4-digit SMS code, with the terms box ticked, logs in
 * through a PhoneLoginPersenter. The agreement text has two clickable bracketed titles; each opens
 * its document in a WebView laid over the window. isShowWeb records whether that WebView is
 * showing, and the back key either removes it or closes the screen and tells MainActivity's page
 * through a script call. HMS account sign-in is started by the presenter, and its result returns
 * in onActivityResult with request code 8888.
 */
package com.ixrotro.android.xyyf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.base.BaseActivity;
import com.ixrotro.android.xyyf.phonelogin.PhoneLoginPersenter;
import com.ixrotro.android.xyyf.phonelogin.PhoneLoginView;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.ixrotro.base.util.DeviceUtil;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PhoneNumLoginActivityLandscape extends BaseActivity implements PhoneLoginView {

    PhoneLoginPersenter mPersenter;
    TextView mGetVetVer;
    EditText mPhoneNumber;
    EditText mInputVer;
    ImageView mHWLogin;

    CheckBox mPrivacyCheckBox;
    TextView mPrivacyContext;

    LinearLayout mClose;

    LinearLayout mFrameLayout;

    /**
     * The activity returned by getActivity; it is set once in onCreate.
     */
    PhoneNumLoginActivityLandscape mIntences;
    DeviceUtil mDeviceUtil;
    WebView mWebView;
    /**
     * True while the agreement WebView is attached to the decor view; onKeyDown reads it to decide
     * what back does.
     */
    boolean isShowWeb = false;

    /**
     * Start and end offsets of the bracketed titles in text, paired by position: the i-th left
     * bracket goes with the i-th right bracket.
     */
    List<Integer> leftBrackets = new ArrayList<>();
    List<Integer> rightBrackets = new ArrayList<>();

    String text = "我已阅读并同意《服务协议》和《隐私政策》";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_landscape);

        if (mIntences==null){
            mIntences = PhoneNumLoginActivityLandscape.this;
        }

        mDeviceUtil = new DeviceUtil();

        mPersenter = new PhoneLoginPersenter(this);

        mFrameLayout = findViewById(R.id.phonenumber_login_l_frame);

        int window_height = mDeviceUtil.getHeight(PhoneNumLoginActivityLandscape.this);
        int window_half_width = mDeviceUtil.getWidth(PhoneNumLoginActivityLandscape.this)/2;
        int window_half_height = mDeviceUtil.getHeight(PhoneNumLoginActivityLandscape.this)/2;

        // The scale compares the screen height with 720. A height of 1080 gives 1.5 and keeps the
        // layout from the XML, while 720 gives 1.0, so the frame is resized to half the screen
        // width and half its height.
        float scale = (float)window_height/720f;
        Logger.e("window_height:"+scale);
        if (!(scale >=1.4f
                && scale <=1.5f)) {
            mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(window_half_width,window_half_height));
        }

        init();
    }

    void init(){
        mClose = findViewById(R.id.login_phone_landscape_close);
        mGetVetVer = findViewById(R.id.phonenumber_getverifcation);
        mPhoneNumber = findViewById(R.id.phonenumber_login_number);
        mInputVer = findViewById(R.id.phonenumber_login_ver);
        mPersenter.setVerText(mGetVetVer);
        mPrivacyCheckBox = findViewById(R.id.privacy_context_check);
        mPrivacyContext = findViewById(R.id.privacy_context);

        mHWLogin = findViewById(R.id.huawei_login);

        setContext();

        initListener();
    }

    void initListener(){
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing tells the page with code 700000 that login was dismissed before this
                // screen finishes.
                MainActivity.getInstance().loadJSMehtodPost("closeLogin('700000')");
                PhoneNumLoginActivityLandscape.this.finish();
            }
        });

        mGetVetVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The code is requested on release or cancel; returning false lets the view keep its
        // normal touch handling.
        mGetVetVer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mGetVetVer.setBackgroundResource(R.drawable.shape_login_phonenumber_getverification_selected);
                        mGetVetVer.setTextColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: /*在Touch范围外抬起会调用Cancel而不调UP*/
                        try {
                            mPersenter.getVCode(mPhoneNumber.getText().toString());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });

        mInputVer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an exact length of 4 triggers login. Shorter or longer input does nothing,
                // and so does a 4-digit code while the terms box is unticked, apart from a toast.
                if (s.toString().length() == 4){
                    Logger.e("检查验证码并且登录");
                    try {
                        if (!mPrivacyCheckBox.isChecked()){
                            ToastUtil.showToast("请同意服务条款");
                            return;
                        }
                        mPersenter.LoginByVCode(mPhoneNumber.getText().toString(),s.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPrivacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box after a 4-digit code has been typed logs in at once, so the user
                // need not re-type the code.
                if (mInputVer.getText().toString().length() == 4
                        && isChecked){
                    try {
                        mPersenter.LoginByVCode(mPhoneNumber.getText().toString(),mInputVer.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mHWLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter starts the sign-in with request code 8888, which onActivityResult
                // checks.
                mPersenter.huaweiLogin(getActivity(),8888);
            }
        });
    }

    void setContext(){
        // For the fixed text, the left brackets sit at offsets 7 and 14 and the right ones at 12
        // and 19.
        leftBrackets = getChildIndexFromString(text,"《");
        rightBrackets = getChildIndexFromString(text,"》");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(text);
        for (int i = 0;i<leftBrackets.size();i++){
            // Each span captures its own index, so the first title opens document 0 and the second
            // opens document 1.
            int position = i;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    lookPrivacy(position);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#68a5dc"));//设置文字颜色
                }
            };
            // The end is the right bracket's offset plus one, so each span includes both brackets:
            // it covers 7 to 13 and 14 to 20.
            spannableStringBuilder.setSpan(clickableSpan,leftBrackets.get(i),rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mPrivacyContext.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyContext.setHighlightColor(Color.parseColor("#ffffff"));
        mPrivacyContext.setText(spannableStringBuilder);
    }

    /**
     * 获取指定字符串中指定标识的字符串出现的所有位置
     * @param strTarget     母String
     * @param strSub        起始String
     */
    private List<Integer> getChildIndexFromString(String strTarget, String strSub){
        // After each match the search continues past its end, so matches never overlap. When
        // strSub is absent the list comes back empty.
        List<Integer> indexValue = new ArrayList<>();
        int fromIndex = 0;
        while (strTarget.indexOf(strSub, fromIndex) != -1){
            int index = strTarget.indexOf(strSub, fromIndex);
            indexValue.add(index);
            fromIndex = index+strSub.length();
        }
        return indexValue;
    }

    void lookPrivacy(int index){
        String url = "";
        // The WebView is created only once and then reused on later taps.
        if (mWebView==null){
            mWebView = new WebView(ContextUtil.getContext());
            FrameLayout.LayoutParams layoutParamsWs = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mWebView.setLayoutParams(layoutParamsWs);
        }
        // Index 0 loads the service agreement and index 1 the privacy policy; any other index
        // leaves url empty.
        switch (index){
            case 0:
                url = "http://docs.example/res/protocol/service.htm";
                break;
            case 1:
                url = "http://docs.example/res/protocol/private.htm";
                break;
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(url);
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        // The WebView is placed on top of the whole window, and back is what takes it off again.
        decorView.addView(mWebView);
        isShowWeb = true;
    }

    @Override
    public Activity getActivity() {
        return mIntences;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE){
            // While a document is showing, back only removes it and blanks the WebView, leaving
            // the screen open.
            if (isShowWeb){
                isShowWeb = false;
                FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
                decorView.removeView(mWebView);
                mWebView.loadUrl("");
                mWebView.clearCache(true);
            }else {
                this.finish();
                MainActivity.getInstance().loadJSMehtodPost("closeLogin('700000')");
            }

            // Back and escape are always consumed here, so the default back behaviour never runs
            // for them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8888) {
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                // Obtain the user's ID information.
                AuthAccount authAccount = authAccountTask.getResult();
                try {
                    Logger.e("authAccount:"+authAccount.toJson());
                    MainActivity.getInstance().loadJSMehtodPost("huaweiLoginSuccess("+authAccount.toJson()+")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This screen finishes after any successful sign-in, even if turning the account
                // into JSON fails.
                PhoneNumLoginActivityLandscape.this.finish();
            } else {
                // The sign-in failed.
                int status = ((ApiException) authAccountTask.getException()).getStatusCode();
                ToastUtil.showToast("登录失败:"+status);
                Logger.e("sign in failed:"+status);
            }
        }
    }

    @Override
    public void changeVText(int status) {
    }
}
