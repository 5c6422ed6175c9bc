/*
 * Receives WeChat SDK callbacks. When the activity starts, and on each new intent, it hands the
 * intent to the shared WeChat API object in PayConsts, which calls back onResp. Results of a
 * mini-program launch go to the shared login callback; if no main activity is alive, the app is
 * relaunched instead. Successful auth results pass their code to the presenter, and other outcomes
 * close the activity. The base MVP activity gets its model, presenter and view from the create
 * methods, and the activity itself serves as the view.
 */
package com.ixrotro.android.xyyf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.model.WXEntryModel;
import com.ixrotro.pay.model.impl.WXEntryModelImpl;
import com.ixrotro.pay.presenter.WXEntryPresenter;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.pay.view.WXEntryView;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends BaseMvpActivity<WXEntryModel, WXEntryView, WXEntryPresenter> implements IWXAPIEventHandler, WXEntryView {

    @Override
    public int getLayoutId() {
        return R.layout.wx_entry_result;
    }

    /**
     * If the shared WeChat API object is null, the intent is not handled and onResp is never
     * called, so nothing here closes the activity.
     */
    @Override
    public void initView() {
        ///保证自己可以接收到微信回调的消息
        if (PayConsts.mWeChatAPI != null)
            PayConsts.mWeChatAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void initViewListener() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later calls to getIntent return this newer intent. The intent is then
        // dispatched the same way as in initView.
        setIntent(intent);
        if (PayConsts.mWeChatAPI != null)
            PayConsts.mWeChatAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.e("baseResp.getType():" + baseResp.getType());
        Logger.e("baseResp.errCode():" + baseResp.errCode);
        // Only mini-program launch results carry extMsg data. Every other response type is treated
        // below as a SendAuth login result.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            try {
                String extraData = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                Logger.e("extraData:" + extraData);
                /**
                 * 判断app是否存在
                 */
                boolean mainActivityExists = false;
                // The local class name is matched by substring. If no activity matches, the
                // response is not passed to the login callback, and the package's launch intent is
                // started instead.
                for (Activity activity : BaseApplication.mActivityList) {
                    if (activity.getLocalClassName().contains(".activity.MainActivity")) {
                        mainActivityExists = true;
                    }
                }
                if (!mainActivityExists) {
                    startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
                } else {
                    // Any errCode but ERR_OK reports loginError with code 201; ERR_OK hands
                    // extraData to loginSuccess.
                    if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                        if (PayConsts.mLoginCallback != null) {
                            PayConsts.mLoginCallback.loginError(String.valueOf(PayConsts.PAY_CODE_FAILED), "error");
                        }
                    } else if (PayConsts.mLoginCallback != null) {
                        PayConsts.mLoginCallback.loginSuccess(extraData);
                    }
                }
            } catch (Exception e) {
                // A failed cast, or an exception thrown by the callback, is only printed and is
                // not passed on to the caller.
                e.printStackTrace();
            } finally {
                // finish runs on every path of the mini-program branch: success, error, relaunch
                // or exception.
                finish();
            }
        } else {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // On ERR_OK the response is cast to SendAuth.Resp and its code goes to the
                    // presenter. Unlike the other cases, this one does not finish the activity
                    // here.
                    String code = ((SendAuth.Resp) baseResp).code;
                    mPresenter.getAccessToken(code);
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        // Passing zero for both animations turns off the transition when this activity leaves the
        // foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public WXEntryModel createModel() {
        return new WXEntryModelImpl();
    }

    @Override
    public WXEntryPresenter createPresenter() {
        return new WXEntryPresenter();
    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public WXEntryView createView() {
        // The activity acts as its own view, so the presenter's results come back to this same
        // instance.
        return this;
    }

    @Override
    public View getLayoutView() {
        // No prebuilt view is supplied here; getLayoutId names the layout resource instead.
        return null;
    }
}
