/*
 * Starts an Alipay or WeChat payment from two JSON strings and reports the outcome through a
 * PayCallBack kept in the static PayConsts.mCallBack. mobilePayMethod reads the channel code and
 * pay channel, then, for seven listed channel codes, hands the order string to aliPay or
 * weChatPay. Alipay runs on a worker thread and WeChat is queued directly; both send a Message to
 * mHandler on the main looper. mHandler turns the Alipay status into success or failure callbacks,
 * and it builds and sends the WeChat PayReq. Because the callback is static, each new call
 * replaces the one an earlier payment would report to.
 */
package com.ixrotro.pay.interfaces;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.bean.MobileChannelCodeEnum;
import com.ixrotro.base.callback.PayCallBack;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.bean.AliPayResult;
import com.ixrotro.pay.util.PayConsts;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobilePayInterfaces {

    public void mobilePayMethod(BaseMvpActivity mActivity, String mPayCodeStr, String mPayOrderStr, PayCallBack mCallBack){

        // Set before validation, so even a rejected call replaces the earlier callback.
        PayConsts.mCallBack=mCallBack;

        if(TextUtils.isEmpty(mPayCodeStr)){
            Toaster.showShort("参数异常");
            return;
        }

        Gson mGson=new Gson();

        // mPayCodeStr is JSON with channelCode and payChannel keys, read into MobilePayCodeBean.
        MobilePayCodeBean mPayBean=mGson.fromJson(mPayCodeStr, MobilePayCodeBean.class);

        if (mPayBean.getChannelCode().equals(MobileChannelCodeEnum.YIFANG.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.YINGYINGBAO.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.HUAWEI.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.OPPO.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.RONGYAO.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.VIVO.getCode())
                || mPayBean.getChannelCode().equals(MobileChannelCodeEnum.XAIOMI.getCode())) {
            // payChannel must be exactly ali or wechat. Any other value does nothing, as does a
            // channel code not listed above, and no callback is made.
            if(mPayBean.getPayChannel().equals("ali")){
                //调起支付宝
                try {
                    aliPay(mActivity,mPayOrderStr);
                } catch (JSONException e) {
                    // An order string that is not JSON, or that has no data key, reaches the
                    // caller here as an unchecked exception.
                    throw new RuntimeException(e);
                }
            }else if(mPayBean.getPayChannel().equals("wechat")){
                //调起微信
                weChatPay(mPayOrderStr);
            }
        }

    }

    /**
     * 支付宝支付
     *
     * */
    private void aliPay(BaseMvpActivity mActivity, String mPayOrderStr) throws JSONException {

        // The data field of the order JSON holds the Alipay order info string that is passed to
        // payV2.
        JSONObject jsonObject = new JSONObject(mPayOrderStr);
        String orderInfo = jsonObject.getString("data");

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread; the true
                // argument shows the SDK's loading view.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // The result map travels back as ALI_SDK_PAY_FLAG so that the callback runs on the
                // handler's thread.
                Message msg = new Message();
                msg.what = PayConsts.ALI_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 微信支付
     *
     * */
    private void weChatPay(String mPayOrderStr){

        // Needs PayConsts.mWeChatAPI already set. The install check happens here on the caller's
        // thread, before the order is queued.
        if (!PayConsts.mWeChatAPI.isWXAppInstalled()) {
            Toaster.showShort("请安装微信");
            return;
        }

        //调起支付，需要服务端签名
        Message msg = new Message();
        msg.obj=mPayOrderStr;
        msg.what = PayConsts.WECHAT_SDK_PAY_FLAG;
        // Queued with no delay, so mHandler parses and sends the order on the main thread.
        mHandler.sendMessageDelayed(msg,0);

    }

    // The page calls on its JavaBridge thread, which has no Looper: the answers run on the main one.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PayConsts.ALI_SDK_PAY_FLAG:
                    AliPayResult aliPayResult=new AliPayResult((Map<String, String>) msg.obj);
                    String resultStatus = aliPayResult.getResultStatus();
                    // Alipay status 9000 is success and 6001 is a user cancel. Any other status
                    // fails with the code appended, so 4000 gives the failure text ending in
                    // :4000.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (PayConsts.mCallBack != null) {
                            PayConsts.mCallBack.onPaySuccess(String.valueOf(PayConsts.PAY_CODE_SUCCESS), "支付成功");
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if (PayConsts.mCallBack != null) {
                            PayConsts.mCallBack.onPayFailed(String.valueOf(PayConsts.PAY_CODE_FAILED), "取消支付");
                        }
                    } else {
                        if (PayConsts.mCallBack != null) {
                            PayConsts.mCallBack.onPayFailed(String.valueOf(PayConsts.PAY_CODE_FAILED), "支付失败:"+resultStatus);
                        }
                    }
                    break;
                case PayConsts.WECHAT_SDK_PAY_FLAG:
                    {

                        try {

                            // A null order makes toString throw; the catch then reports the same
                            // server-error failure.
                            if(!TextUtils.isEmpty(msg.obj.toString())){
                                Gson mGson = new Gson();
                                JsonObject mOrderObject = mGson.fromJson(msg.obj.toString(), JsonObject.class);
                                PayReq payReq = new PayReq();
                                // The order JSON must carry all seven lowercase keys. A missing
                                // one throws, and the catch below reports the pay failed.
                                payReq.appId = mOrderObject.get("appid").getAsString();
                                payReq.partnerId = mOrderObject.get("partnerid").getAsString();
                                payReq.prepayId = mOrderObject.get("prepayid").getAsString();
                                payReq.nonceStr=mOrderObject.get("noncestr").getAsString();
                                payReq.timeStamp = mOrderObject.get("timestamp").getAsString();
                                payReq.packageValue = mOrderObject.get("package").getAsString();
                                payReq.sign = mOrderObject.get("sign").getAsString();
                                // On this path the callback hears only about failures to build or
                                // send the request; no success call is made here.
                                PayConsts.mWeChatAPI.sendReq(payReq);
                            }else {
                                Logger.e("服务器请求错误");
                                PayConsts.mCallBack.onPayFailed(String.valueOf(PayConsts.PAY_CODE_FAILED), "服务器请求错误");
                            }


                        }catch (Exception e){
                            Logger.e("异常："+e.getMessage());
                            if (PayConsts.mCallBack != null) {
                                PayConsts.mCallBack.onPayFailed(String.valueOf(PayConsts.PAY_CODE_FAILED), "服务器请求错误");
                            }
                        }

                    }
                    break;
            }
        }
    };

    /**
     * Gson target for mPayCodeStr; its field names must match the JSON keys.
     */
    public class MobilePayCodeBean{
        private String channelCode;
        private String payChannel;

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }
    }

}
