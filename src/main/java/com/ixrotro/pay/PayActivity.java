/*
 * Payment screen built on the activity_pay layout. initView finds the two buttons, then creates
 * the WeChat API with the app id from WeChatBean and registers that id. One button sends a WeChat
 * PayReq built from fixed field values. The other starts an Alipay PayTask on a worker thread.
 * WeChatApi is only created in initView, so the WeChat button relies on initView having run.
 */
package com.ixrotro.pay;

import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.PayTask;
import com.ixrotro.android.xyyf.R;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.pay.model.PayModel;
import com.ixrotro.pay.model.impl.PayModelImpl;
import com.ixrotro.pay.presenter.PayPresenter;
import com.ixrotro.pay.view.PayView;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayActivity extends BaseMvpActivity<PayModel, PayView, PayPresenter> implements PayView {

    Button btnWeChatPay;
    Button btnAliPay;
    IWXAPI WeChatApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public PayModel createModel() {
        return new PayModelImpl();
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public PayView createView() {
        return this;
    }

    @Override
    public void initView() {

        btnWeChatPay = findViewById(R.id.pay_wechat);
        btnAliPay = findViewById(R.id.pay_ali);

        // 通过WXAPIFactory工厂获取IWXAPI的实例
        WeChatApi = WXAPIFactory.createWXAPI(this, WeChatBean.getAPP_ID(), false);
        // 将应用的appId注册到微信
        WeChatApi.registerApp(WeChatBean.getAPP_ID());

        btnWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!WeChatApi.isWXAppInstalled()) {
                    Toaster.showShort("请安装微信");
                    return;
                }
                // Every field is set from the fixed values below, and sign is left as an empty
                // string.
                PayReq payReq = new PayReq();
                payReq.appId = WeChatBean.getAPP_ID();//微信开放平台审核通过的应用APPID
                payReq.partnerId = "YOUR_PARTNER_ID";//微信支付分配的商户号
                payReq.prepayId = "1101000000140415649af9fc314aa427";//预支付订单，
                payReq.packageValue = "Sign=WXPay";//固定值Sign=WXPay，可以直接写死，服务器返回的也是这个固定值
                payReq.nonceStr = "1101000000140429eb40476f8896f4c9";//随机字符串，不长于32位
                payReq.timeStamp = "1398746574";//时间戳
                payReq.sign = "";//签名
                WeChatApi.sendReq(payReq);//发起微信支付
            }
        });

        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The PayTask is created on a new thread with this activity and only has
                // showLoading called on it; nothing is reported back to the screen.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        alipay.showLoading();
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();

            }
        });

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }
}
