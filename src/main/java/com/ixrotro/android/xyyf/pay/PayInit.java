/*
 * Lazily creates a single holder for the WeChat API object, which initPaySDK builds from the
 * application context and registers under WX_APPID. WX_API stays null until initPaySDK runs and
 * PayPersenter dereferences it, so initPaySDK must be called first; destroyPaySDK does nothing.
 */
package com.ixrotro.android.xyyf.pay;

import android.app.Application;

import com.ixrotro.android.xyyf.util.ContextUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayInit {

    private static PayInit mIntences;

    public static PayInit getInstance() {
        if (mIntences == null) {
            mIntences = new PayInit();
        }
        return mIntences;
    }


    public IWXAPI WX_API;
    public String WX_APPID = "YOUR_WX_APP_ID";
    public String WX_SECRET = "YOUR_WX_SECRET";

    /**
     * 初始化支付SDK
     *
     * @param type 未使用
     * @param app 未使用
     */
    public void initPaySDK(int type, Application app) {
        WX_API = WXAPIFactory.createWXAPI(ContextUtil.getContext(), WX_APPID);// 初始化微信支付
        WX_API.registerApp(WX_APPID);
    }


    /**
     * 反初始化支付SDK
     *
     * @param type 未使用
     * @param app 未使用
     */
    public void destroyPaySDK(int type, Application app) {
    }


}
