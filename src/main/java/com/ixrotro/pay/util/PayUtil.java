/*
 * Creates the shared WeChat API in PayConsts and registers the app id with it.
 * initPayModuleByChannel must run, for example when the Application is created, before anything
 * reads PayConsts.mWeChatAPI.
 */
package com.ixrotro.pay.util;

import android.app.Application;

import com.ixrotro.base.bean.WeChatBean;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtil {

    /**
     * 初始化支付模块
     *
     * @param application
     */
    public static void initPayModuleByChannel(Application application) {
//        Application应用创建时，初始化微信APP的注册信息
        PayConsts.mWeChatAPI = WXAPIFactory.createWXAPI(application, WeChatBean.getAPP_ID());
        PayConsts.mWeChatAPI.registerApp(WeChatBean.getAPP_ID());
    }


    /**
     * 释放支付公用方法
     */
    public void destroyPayModule() {

    }

}
