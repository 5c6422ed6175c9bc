package com.ixrotro.base.callback;

/**
 * @desc  支付取消回调
 */

public interface PayCancelCallBack {
    // 取消成功
    void cancelSuccess(String msg,String orderId);

    // 错误
    void cancelFailure(String errorCode, String msg);
}
