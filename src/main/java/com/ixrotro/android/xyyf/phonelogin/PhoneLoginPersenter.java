/*
 * Drives phone-number login: it validates a number, asks the member service for a verification
 * code, runs a resend countdown on a TextView, and logs in with the number and code. getVCode
 * records the number and starts the countdown through handler before its request, and LoginByVCode
 * reuses that recorded number. The verification-code callbacks and the login failure branch post
 * their toasts through handler. A successful login stores the Base64-encoded mobile number, hands
 * the response to the main page's JavaScript, closes the login page and finishes the view's
 * activity. It also animates a view's width and opens the HMS account sign-in page.
 */
package com.ixrotro.android.xyyf.phonelogin;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.application.EApplication;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.OKHttpUtil;
import com.ixrotro.android.xyyf.util.SPutil;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginPersenter implements PhoneLoginIPersenter {

    /**
     * Supplies the activity that is finished after a successful login; the login callback skips
     * that step when this is null.
     */
    PhoneLoginView mView;
    PhoneLoginModel mModel;
    /**
     * The text that handler counts down on; setVerText must run before getVCode, because every
     * handler message dereferences it.
     */
    TextView mVerText;

    public PhoneLoginPersenter(PhoneLoginView view) {
        mModel = new PhoneLoginModel();
        mView = view;
    }


    /**
     * The BasePersenter lifecycle and network hooks have no behaviour here.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onConnNetWork() {

    }

    @Override
    public void onDisConnNetWork() {

    }


    /**
     * Animates the layout width from the view's measured width to newWidth over time milliseconds,
     * e.g. 200 to 400 over 300 ms; a view not yet measured starts from 0.
     */
    public void WidthAnim(final View view, int newWidth, int time) {
        int vw = view.getMeasuredWidth();
        ValueAnimator animator = ValueAnimator.ofInt(vw, newWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int width = (int) valueAnimator.getAnimatedValue();
                // Reassigning the params on every frame requests a new layout with the animated
                // width.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(time);
        animator.start();
    }




    /**
     * 功能：检测当前输入的手机号码是否合理
     *
     * @param phoneNum 电话号码
     * @return 布尔值
     */
    public boolean isMobileNO(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum))
            return false;
        // Accepts eleven digits, an allowed three-digit prefix then eight digits: 13912345678
        // matches through 13[0-9], while 15412345678 fails because 15[^4] excludes 154.
        String regex = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return phoneNum.matches(regex) ? true : false;
    }

    /**
     * The last number passed to getVCode; LoginByVCode prefers it over its own argument once it is
     * non-empty.
     */
    String phoneNum = "";

    public void getVCode(String phoneNum) throws IOException {
        Logger.e("getVCode--getVCode--getVCode");
        // Recorded before validation, so a rejected number is still what a later LoginByVCode
        // sends.
        this.phoneNum = phoneNum;
        if (!isMobileNO(phoneNum)) {
            ToastUtil.showToast("请输入正确的手机号");

            // Puts the button back in its idle state and the counter back to 60.
            handler.sendEmptyMessage(GET_VER_CODE_ERROR);

            return;
        }
        // Starts the countdown before the request is sent, so the button is disabled at once.
        handler.sendEmptyMessage(GET_VER_CODE_SUCCESS);
        // The number becomes the last path segment, e.g. .../verificationCode/13912345678.
        OKHttpUtil.getInstance().doGetSync(mModel.getVerificationCodeUrl() + phoneNum, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Logger.e("onFailure:" + e.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // No code was sent: the countdown ends at its next tick.
                        countDownNum = 0;
                        ToastUtil.showToast("请检查网络连接状况");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    JSONObject obj = new JSONObject(json);
                    Logger.e("json:" + json);
                    // Only a failed result gives feedback; when success is true nothing more
                    // happens, since the countdown is already running.
                    if (!obj.getBoolean("success")) {
                        final String error = obj.getString("message");

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(error);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void LoginByVCode(String phone, String verCode) throws JSONException {
        // Reads the device id from preferences and falls back to a newly generated UUID when none
        // is saved.
        String deviceUUID = SPutil.getPrefString(ContextUtil.getContext(), "uuid", "");
        if (deviceUUID.equals("")) {
            deviceUUID = DeviceUuidFactory.getUuid().toString();
        }

        JSONObject requestObj = new JSONObject();
        requestObj.put("deviceCode", deviceUUID);
        requestObj.put("channel", EApplication.getAppCode());
        requestObj.put("code", verCode);

        // Uses the number recorded by getVCode; the phone argument is taken only when no code was
        // requested through this presenter.
        if (phoneNum.equals("")) {
            phoneNum = phone;
        }
        // These checks run after the body is built, so an empty or whitespace-only number or code
        // returns with a toast and sends no request.
        if (TextUtils.isEmpty(phoneNum.trim())) {
            ToastUtil.showToast("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(verCode.trim())) {
            ToastUtil.showToast("请输入验证码");
            return;
        }


        requestObj.put("mobileNo", phoneNum);
        OKHttpUtil.getInstance().postPhoneLogin(mModel.getVCodeLoginUrl(), requestObj.toString(), new OKHttpUtil.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("登录:onError");
                ToastUtil.showToast("请检查网络连接状况");
            }

            @Override
            public void onResponse(Object response) {
                String json = response.toString();
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.getBoolean("success")) {
                        //成功,存手机号
                        JSONObject resObj = obj.getJSONObject("data");
                        // This local shadows the field, so the recorded number stays unchanged.
                        String phoneNum = resObj.getString("mobile");
                        // Stores the server's mobile value, Base64-encoded, under user_phone.
                        SPutil.setPrefString(ContextUtil.getContext(), "user_phone", Base64.encodeToString(phoneNum.getBytes(), Base64.DEFAULT));
                        // Passes the whole response JSON to the page's phoneSuccess function
                        // before the login page is closed.
                        MainActivity.getInstance().loadJSMehtodPost("phoneSuccess(" + obj.toString() + ")");
                        MainActivity.getInstance().quitPhoneLoginPage();
                        if (mView != null) {
                            mView.getActivity().finish();
                        }
                    } else {
                        final String error = obj.getString("message");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(error);
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Message codes for handler: SUCCESS is one countdown tick, ERROR restores the idle button.
     */
    final int GET_VER_CODE_SUCCESS = 21860;
    final int GET_VER_CODE_ERROR = 21861;
    /**
     * Seconds left on the countdown; each ERROR message resets it to 60.
     */
    int countDownNum = 60;

    // 验证码倒计时：每秒刷新一次按钮文字，结束或出错时恢复按钮
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Runs on the looper of the thread that built the presenter. From 60, each tick
            // decrements the counter and shows the new value, 59 down to 0, one per second; the
            // next tick finds 0 and sends ERROR, so the button is enabled again about 61 seconds
            // after starting.
            switch (message.what) {
                case GET_VER_CODE_SUCCESS:
                    if (countDownNum <= 0) {
                        handler.sendEmptyMessage(GET_VER_CODE_ERROR);
                        return true;
                    } else {
                        mVerText.setEnabled(false);
                        countDownNum--;

                        mVerText.setText(countDownNum + "秒后重发");
                        handler.sendEmptyMessageDelayed(GET_VER_CODE_SUCCESS, 1000);
                    }
                    break;
                case GET_VER_CODE_ERROR:
                    countDownNum = 60;

                    mVerText.setEnabled(true);
                    mVerText.setText("获取验证码");
                    mVerText.setTextColor(Color.parseColor("#FFA301"));
                    mVerText.setBackgroundResource(R.drawable.shape_login_phonenumber_getverification);
                    break;
            }
            return false;
        }
    });

    public void setVerText(TextView textView) {
        mVerText = textView;
    }

    /**
     * 华为账号登录
     */
    public void huaweiLogin(Activity activity, int REQ_HUAWEI_LOGIN) {
        // Requests an authorization code on top of the default sign-in parameters.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
        // The sign-in result comes back to the activity's onActivityResult with REQ_HUAWEI_LOGIN
        // as its request code.
        AccountAuthService mAuthService = AccountAuthManager.getService(activity, authParams);
        //使用intent打开华为账号登录页
        activity.startActivityForResult(mAuthService.getSignInIntent(), REQ_HUAWEI_LOGIN);
    }


}
