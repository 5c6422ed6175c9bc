package com.ixrotro.android.xyyf.pay;

import com.ixrotro.android.xyyf.base.BasePersenter;

interface PayIPersenter extends BasePersenter {

    /**
     * 微信支付
     * @param payString 支付数据
     */
    void WeChatPay(String payString);

    /**
     * 支付宝支付
     * @param payString 支付数据
     */
    void ALIPay(String payString);

    /**
     * 华为支付
     * @param payString 支付数据
     */
    void HuaWeiPay(String payString);



}
