/*
 * Runs the WeChat and Alipay flows for PayActivity and funnels their results through
 * resultHandler. WeChatPay queues the order JSON to the handler, which builds a PayReq from it and
 * sends it through PayInit's WX_API. ALIPay runs the blocking payV2 call on a new thread and posts
 * the result map back, where it becomes a MainPersenter.PAY_RESULT message on
 * MainPersenter.mPersenterHandler.
 */
package com.ixrotro.android.xyyf.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixrotro.android.xyyf.base.BaseView;
import com.ixrotro.android.xyyf.main.MainPersenter;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.ixrotro.pay.bean.AliPayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONObject;

public class PayPersenter implements PayIPersenter {
    /**
     * The hosting view; only its activity is used, for PayTask and to finish on a bad WeChat
     * order.
     */
    BaseView mView;

    public PayPersenter(BaseView mView) {
        this.mView = mView;
    }

    /**
     * Built without an explicit Looper, so it is bound to the thread that constructs the
     * presenter, which is PayActivity.onCreate's main thread; the Alipay worker thread posts here
     * to get back onto it.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 268160277:
                    // 支付宝支付结果
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Logger.e("resultInfo:" + resultInfo);
                    Logger.e("resultStatus:" + resultStatus);

                    // The result is reduced to 0 for status 9000 and to -11 for any other status,
                    // null included.
                    Message message = new Message();
                    message.what = MainPersenter.PAY_RESULT;

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        message.obj = 0;
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        message.obj = -11;
                    }
                    MainPersenter.mPersenterHandler.sendMessage(message);

                    break;
                case 1392631:
                    ToastUtil.showToast("取消支付");
                    break;
                case 1392632:
                    ToastUtil.showToast("支付开始");
                    break;
                case 1392630:
                    ToastUtil.showToast("支付失败");
                    break;
                case 268160276:
                    try {
                        // A null obj makes toString throw, and the catch below turns that into
                        // finishing the activity, as it does for any missing key.
                        String data = msg.obj.toString();
                        if (data != null && data.length() > 0) {
                            JSONObject json = new JSONObject(data);
                            Logger.e("json:" + json);
                            PayReq req = new PayReq();
                            // 微信支付
                            req.appId = json.getString("appid");
                            req.partnerId = json.getString("partnerid");
                            req.prepayId = json.getString("prepayid");
                            req.nonceStr = json.getString("noncestr");
                            req.timeStamp = json.getString("timestamp");
                            req.packageValue = json.getString("package");
                            req.sign = json.getString("sign");

                            // WX_API must already have been created by PayInit.initPaySDK.
                            PayInit.getInstance().WX_API.sendReq(req);
                        } else {
                            Logger.e("服务器请求错误");
                            mView.getActivity().finish();
                        }
                    } catch (Exception e) {
                        Logger.e("异常：" + e.getMessage());
                        mView.getActivity().finish();
                    }
                    break;

                default:
                    break;
            }

            // Returning false lets Handler.handleMessage run as well, which does nothing in a
            // plain Handler.
            return false;
        }
    });


    @Override
    public void loadData() {

    }

    @Override
    public void onConnNetWork() {
    }

    @Override
    public void onDisConnNetWork() {
    }

    @Override
    public void WeChatPay(final String payData) {
        // Without the WeChat app only a toast is shown, and PayActivity stays open.
        if (!PayInit.getInstance().WX_API.isWXAppInstalled()) {
            ToastUtil.showToast("请安装微信");
        } else {
            Message message = new Message();
            message.obj = payData;
            message.what = 268160276;
            // A zero delay still queues the message, so the PayReq is built only after the current
            // onCreate returns.
            resultHandler.sendMessageDelayed(message, 0);
        }
    }

    @Override
    public void ALIPay(final String orderInfo) {
        Logger.e("orderInfo:" + orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay screen returns, which is why it runs off the main
                // thread; the map it returns is what AliPayResult reads.
                PayTask alipay = new PayTask(mView.getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 268160277;
                msg.obj = result;
                resultHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The body is empty; PayActivity handles type 3 itself through huaweipay.
     */
    @Override
    public void HuaWeiPay(String payData) {

    }


}
