/*
 * Stand-in for Huawei's sign-in parameters (com.huawei.hms.support.account.request), which no registry
 * here serves: what a sign-in asks for. The sign-in stand-in signs no one in, so it holds nothing.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {

    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
