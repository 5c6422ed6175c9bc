/*
 * Finishes a WeChat sign-in by chaining two requests. getAccessToken trades the authorization code
 * for an access token and openid, and then getUserInfo fetches the user profile with them. The
 * profile's raw JSON text goes to PayConsts.mLoginCallback.loginSuccess. A failed request or an
 * access-token answer without those keys goes to loginFailed. Both outcomes close the screen's
 * activity when the view is still attached.
 */
package com.ixrotro.pay.presenter;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.base.callback.OkHttpCallback;
import com.ixrotro.pay.model.WXEntryModel;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.pay.view.WXEntryView;
import com.hjq.toast.Toaster;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONObject;

public class WXEntryPresenter extends BasePresenter<WXEntryModel, WXEntryView> {


    public WXEntryPresenter() {

    }

    //请求时必须将第一步获取到的code带上
    public void getAccessToken(String code) {
        //第二步：通过code换取网页授权access_token
        StringBuffer accessTokenUrl = new StringBuffer()
                .append("https://api.weixin.qq.com/sns/oauth2/access_token")
                .append("?appid=" + WeChatBean.getAPP_ID())
                .append("&secret=" + WeChatBean.getWX_SECRET())
                .append("&code=" + code)
                .append("&grant_type=authorization_code");
        // The URL carries the whole query, so the model can send the builder as a GET with nothing
        // else set.
        HttpInfo.Builder builder=new HttpInfo.Builder();
        builder.setUrl(accessTokenUrl.toString());
        mModel.getAccessToken(builder, new OkHttpCallback(new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                try {
                    //下面2个数据主要用于第三步
                    String result = info.getRetDetail();
                    // The answer needs both access_token and openid; a missing key makes getString
                    // throw into the catch below.
                    JSONObject object = new JSONObject(result);
                    String getUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo?access_token="
                            + object.getString("access_token") + "&openid="
                            + object.getString("openid");
                    getUserInfo(getUserInfoUrl);
                } catch (Exception e) {
                    // An error answer (errcode/errmsg) has no token: the login fails as on onFailure.
                    e.printStackTrace();
                    loginFailed(info.getRetDetail());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Shows the error text in a toast before the failure is reported.
                Toaster.show("错误："+info.getRetDetail());
                loginFailed(info.getRetDetail());
            }
        }));
    }

    /**
     * Runs only from getAccessToken's success path, with a finished userinfo URL. loginSuccess
     * receives the raw answer text, not a parsed object.
     */
    public void getUserInfo(String getUserInfoUrl) {
        //第三步：获取微信用户信息
        mModel.getUserInfo(new HttpInfo.Builder().setUrl(getUserInfoUrl),
                new OkHttpCallback(new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        // No callback after a restart of the app while WeChat was open, and no
                        // view once the user has left this screen.
                        if (PayConsts.mLoginCallback != null)
                            PayConsts.mLoginCallback.loginSuccess(info.getRetDetail());
                        if (getView() != null) getView().getBaseActivity().finish();
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        loginFailed(info.getRetDetail());
                    }
                }));
    }

    /**
     * Reports the failed login, when a callback is set, and closes this screen, when it is still up.
     */
    private void loginFailed(String detail) {
        // The code is PAY_CODE_FAILED as text, "201", and the detail is the raw answer or error
        // text.
        if (PayConsts.mLoginCallback != null)
            PayConsts.mLoginCallback.loginError(String.valueOf(PayConsts.PAY_CODE_FAILED), detail);
        if (getView() != null) getView().getBaseActivity().finish();
    }

    @Override
    protected void onViewDestroy() {

    }


}
