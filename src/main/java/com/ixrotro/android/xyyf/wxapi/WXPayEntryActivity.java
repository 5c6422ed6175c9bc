/*
 * A screen that WeChat opens with a payment result. On creation and on each new intent it passes
 * the intent to the shared WeChat API, which calls back onResp. onResp reports the outcome to the
 * shared pay callback and then closes the screen. For its MVP parts it uses the pay module's model
 * and presenter, with itself as the view.
 */
package com.ixrotro.android.xyyf.wxapi;

import android.content.Intent;
import android.view.View;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.databinding.WxPayResultBinding;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.model.PayModel;
import com.ixrotro.pay.model.impl.PayModelImpl;
import com.ixrotro.pay.presenter.PayPresenter;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.pay.view.PayView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives WeChat's answer to the PayReq that MobilePayInterfaces sends and reports it to
 * PayConsts.mCallBack with the codes of the Alipay path: 200 paid, 201 otherwise.
 */
public class WXPayEntryActivity extends BaseMvpActivity<PayModel, PayView, PayPresenter> implements IWXAPIEventHandler, PayView {

    WxPayResultBinding mViewBind;

    @Override
    public int getLayoutId() {
        return R.layout.wx_pay_result;
    }

    @Override
    public View getLayoutView() {
        mViewBind = WxPayResultBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }

    @Override
    public void initView() {
        // While PayConsts.mWeChatAPI is null the intent is not read, so onResp is not reached from
        // here.
        if (PayConsts.mWeChatAPI != null)
            PayConsts.mWeChatAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void initViewListener() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when this activity instance is reused.
        setIntent(intent);
        if (PayConsts.mWeChatAPI != null)
            PayConsts.mWeChatAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("pay baseResp.getType():" + baseResp.getType() + " errCode:" + baseResp.errCode);
        // Only pay responses reach the callback, and any other type still finishes the screen
        // below. For example, ERR_OK gives onPaySuccess with PAY_CODE_SUCCESS, while a user cancel
        // (errCode -2) gives onPayFailed with PAY_CODE_FAILED and the message 支付失败:-2.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && PayConsts.mCallBack != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                PayConsts.mCallBack.onPaySuccess(String.valueOf(PayConsts.PAY_CODE_SUCCESS), "支付成功");
            } else {
                PayConsts.mCallBack.onPayFailed(String.valueOf(PayConsts.PAY_CODE_FAILED), "支付失败:" + baseResp.errCode);
            }
        }
        finish();
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation, so this screen's closing is not seen.
        overridePendingTransition(0, 0);
        super.onPause();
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
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }
}
