/*
 * Reports the result of a login: a URL on success, or an error code and message on failure.
 */
package com.ixrotro.base.callback;

public interface LoginCallback {
    void loginSuccess(String url);

    void loginError(String errorCode, String msg);
}
