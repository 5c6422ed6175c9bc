/*
 * Reports the two stages of a payment: first the QR code URL with its order id, then the paid user
 * id and token, each stage with its own failure path.
 */
package com.ixrotro.base.callback;

/**
 * @desc 支付 回调
 */

public interface PayCallBack {
    void onCreateQrCodeSuccess(String url, String orderId);

    // 错误
    void onCreateQrCodeFailed(String errorCode, String msg);

    void onPaySuccess(String userId, String token);

    void onPayFailed(String errorCode, String msg);
}
