/*
 * Hosts one payment attempt chosen by the "type" extra. Types 1 and 2 hand the "payString" extra
 * to PayPersenter for the WeChat and Alipay flows. Type 3 first checks the Huawei IAP environment,
 * then builds a purchase intent in huaweipay, and its result comes back through onActivityResult
 * under request code 6666. On a successful Huawei purchase, the purchase JSON is passed to the
 * main web page through MainActivity.getInstance().loadJSMehtodPost, wrapped by toJsArgument. A
 * receiver registered in onCreate and removed in onDestroy lets other parts of the app close this
 * screen by broadcast.
 */
package com.ixrotro.android.xyyf.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.base.BaseView;
import com.ixrotro.android.xyyf.interfaces.EfunboxPayInterfaces;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity implements BaseView {
    /**
     * Presenter that runs the WeChat and Alipay flows and reaches back into this activity through
     * BaseView.getActivity.
     */
    PayPersenter mPersenter;
    Activity mActivity;
    /**
     * Raw payment JSON from the "payString" extra; it stays empty for types other than 1, 2 and 3.
     */
    String payjson = "";
    /**
     * Counts resumes in the WeChat flow so onResume can tell the first resume from the return
     * after the WeChat app closes.
     */
    int firstResume = 0;
    /**
     * Payment type read from the "type" extra; onResume acts only on 1.
     */
    int wechatOrAli = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mActivity = this;
        mPersenter = new PayPersenter(this);
        // The extra is a string, so a missing or non-numeric value makes Integer.valueOf throw;
        // other numbers start no payment but still register the close receiver.
        wechatOrAli = Integer.valueOf(getIntent().getStringExtra("type"));
        switch (wechatOrAli) {
            case 1:
                payjson = getIntent().getStringExtra("payString");
                mPersenter.WeChatPay(payjson);
                break;
            case 2:
                payjson = getIntent().getStringExtra("payString");
                mPersenter.ALIPay(payjson);
                break;
            case 3:
                payjson = getIntent().getStringExtra("payString");
                // isEnvReady runs asynchronously and the purchase starts only from its success
                // listener, so payjson must be set before this call.
                Task<IsEnvReadyResult> task = Iap.getIapClient(mActivity).isEnvReady();


                task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
                    @Override
                    public void onSuccess(IsEnvReadyResult result) {
                        result.getAccountFlag();
                        try {
                            // A payjson lacking productId, developerPayload or reservedinfor makes
                            // huaweipay throw before any request; the exception is only printed
                            // and the activity stays open.
                            huaweipay(payjson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (e instanceof IapApiException) {
                            Status status = ((IapApiException) e).getStatus();
                            // Only 60050 with a resolution and 60054 are acted on; any other
                            // IapApiException status leaves the activity open and isHuaWeiPaying
                            // unchanged.
                            if (status.getStatusCode() == 60050) {
                                // 未登录帐号，引导用户登录
                                if (status.hasResolution()) {
                                    try {
                                        ToastUtil.showToast("启动IAP返回的登录页面");
                                        // Uses the same request code that onActivityResult checks,
                                        // so the sign-in result is also parsed there as a purchase
                                        // result.
                                        status.startResolutionForResult(mActivity, 6666);

                                    } catch (IntentSender.SendIntentException exp) {



                                    }
                                }
                            } else if (status.getStatusCode() == 60054) {
                                ToastUtil.showToast("用户当前登录的华为帐号所在的服务地不在华为IAP支持结算的国家");
                                finish();
                                EfunboxPayInterfaces.isHuaWeiPaying = false;
                                // 华为IAP目前不支持该地区支付
                            }
                        } else {
                            // Errors that are not IapApiException always end the attempt and clear
                            // the flag.
                            ToastUtil.showToast("其他外部错误");
                            finish();
                            EfunboxPayInterfaces.isHuaWeiPaying = false;
                            // 其他外部错误
                        }
                    }
                });
                break;
        }


        //注册广播用于关闭支付界面
        IntentFilter intentFilter = new IntentFilter();
        // Any in-app sender of this action closes the payment screen through payBroad.
        intentFilter.addAction("com.ixrotro.mobile.close.pay");
        // Sent inside the app; from target SDK 34 a receiver registered in code says so, or registering throws.
        ContextCompat.registerReceiver(this, payBroad, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the WeChat flow closes itself on resume: the first resume, right after onCreate,
        // raises firstResume from 0 to 1, and the next one, when the user returns from the WeChat
        // app, finishes the activity.
        if (wechatOrAli == 1) {
            if (firstResume >= 1) {
                finish();
            } else {
                firstResume++;
            }
        }

    }

    //监听关闭广播的类
    BroadcastReceiver payBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only the close action, so delivered intents take the first case.
            switch (action) {
                case "com.ixrotro.mobile.close.pay":
                    finish();
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void DisconnNetWork() {
        // Network changes are forwarded to the presenter, whose handlers have empty bodies.
        mPersenter.onDisConnNetWork();
    }

    @Override
    public void ConnNeWork() {
        mPersenter.onConnNetWork();
    }

    @Override
    public Activity getActivity() {
        // Set in onCreate, so this returns null before that.
        return mActivity;
    }


    @Override
    public void showData(String json) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        unregisterReceiver(payBroad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6666) {
            // Without a result intent nothing can be parsed, so the attempt ends and the flag is
            // cleared.
            if (data == null) {
                Logger.e("data is null");
                finish();
                EfunboxPayInterfaces.isHuaWeiPaying = false;
                return;
            }
            // Both the sign-in resolution and the purchase screen report here under 6666, so the
            // intent is read as a purchase result either way.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    // 用户取消支付
                    Logger.e("OrderStatusCode.ORDER_STATE_CANCEL");
                    EfunboxPayInterfaces.isHuaWeiPaying = false;
                    finish();
                    break;
                // These codes only log; the activity stays open and isHuaWeiPaying stays as it
                // was.
                case -1:
                case 60051:
                    Logger.e("OrderStatusCode.ORDER_PRODUCT_OWNED");
                    Logger.e("OrderStatusCode.ORDER_STATE_FAILED");
                    break;
                case 0:
                    // 用户支付成功后将收到OrderStatusCode.ORDER_STATE_SUCCESS状态码
                    String jsonData = purchaseResultInfo.getInAppPurchaseData(); // 支付数据（JSON对象）
                    purchaseResultInfo.getInAppDataSignature(); // 签名
                    Logger.e("OrderStatusCode.ORDER_STATE_SUCCESS");
                    EfunboxPayInterfaces.isHuaWeiPaying = false;
                    //通知web页面华为支付成功
                    MainActivity.getInstance().loadJSMehtodPost("huaweiOrderSuccess(" + toJsArgument(jsonData) + ")");
                    finish();
                    break;
                // Codes not listed only log and leave the activity open.
                default:
                    Logger.e("OrderStatusCode.default");
                    break;


            }
        }
    }

    /**
     * Builds a purchase request from three required string fields of the payment JSON; getString
     * throws JSONException for any missing key, and onCreate catches it. The purchase result
     * arrives in onActivityResult through the resolution started under request code 6666.
     */
    public void huaweipay(String data) throws JSONException {
        JSONObject jsonData = new JSONObject(data);

        String productId = jsonData.getString("productId");
        String developerPayload = jsonData.getString("developerPayload");
        String reservedinfor = jsonData.getString("reservedinfor");
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(0);
        req.setDeveloperPayload(developerPayload);
        req.setReservedInfor(reservedinfor);

        // Made final so the listeners can use it; getActivity returns mActivity, set in onCreate.
        final Activity activity = getActivity();
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                // Without a resolution nothing is started and the activity stays open.
                if (status.hasResolution()) {
                    try {
                        status.startResolutionForResult(activity, 6666);

                    } catch (IntentSender.SendIntentException exp) {

                    }
                }
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
                // Any failure to create the intent ends the attempt and clears the flag.
                finish();
                EfunboxPayInterfaces.isHuaWeiPaying = false;
            }
        });

    }

    /**
     * Turns purchase JSON into a JavaScript argument. Null gives the literal null, a parseable
     * object is re-serialized, and anything else becomes a quoted string, so abc becomes "abc" and
     * huaweiOrderSuccess("abc") stays valid script.
     */
    private static String toJsArgument(String json) {
        if (json == null) {
            return "null";
        }
        try {
            return new JSONObject(json).toString();
        } catch (JSONException e) {
            return JSONObject.quote(json);
        }
    }

    /**
     * Consumes the purchase identified by the token in jsonData, then tells the web page with the
     * same huaweiOrderSuccess call used in onActivityResult. If jsonData cannot be parsed, the
     * token stays empty and the request is still sent.
     */
    public void huaweiConsumeOwned(final String jsonData) {
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = "";

        try {
            InAppPurchaseData inAppPurchaseData = new InAppPurchaseData(jsonData);
            purchaseToken = inAppPurchaseData.getPurchaseToken();


        } catch (JSONException e) {

        }
        req.setPurchaseToken(purchaseToken);

        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(getActivity()).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                // Consume success
                EfunboxPayInterfaces.isHuaWeiPaying = false;
                MainActivity.getInstance().loadJSMehtodPost("huaweiOrderSuccess(" + toJsArgument(jsonData) + ")");
                finish();
            }

        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    apiException.getStatus();
                    apiException.getStatusCode();
                }
                // A failure ends the attempt the same way as a failed purchase intent.
                finish();
                EfunboxPayInterfaces.isHuaWeiPaying = false;
            }
        });
    }


}
