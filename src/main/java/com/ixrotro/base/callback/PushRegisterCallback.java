/*
 * Reports push registration, giving a register id on success, or an error code and message on
 * failure.
 */
package com.ixrotro.base.callback;

public interface PushRegisterCallback {
    void onSuccess(String registerId);

    void onFailure(String errorCode, String errorMsg);
}
