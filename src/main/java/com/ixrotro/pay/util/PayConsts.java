/*
 * Holds static state for the pay module that lives as long as the process: result codes, the
 * callbacks that report payment and login outcomes, and the shared WeChat API object that PayUtil
 * sets.
 */
package com.ixrotro.pay.util;

import com.ixrotro.base.callback.LoginCallback;
import com.ixrotro.base.callback.PayCallBack;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayConsts {

    public static final int ALI_SDK_PAY_FLAG = 1;
    public static final int WECHAT_SDK_PAY_FLAG = 2;

    public static final int PAY_CODE_SUCCESS = 200;
    public static final int PAY_CODE_FAILED = 201;
    public static final int PAY_CODE_OTHER_ERROR = -9999;


    public static PayCallBack mCallBack;
    public static LoginCallback mLoginCallback;
    //    微信支付
    public static IWXAPI mWeChatAPI;
}
