/*
 * Stand-in for Huawei's sign-in parameter builder (com.huawei.hms.support.account.request), which no
 * registry here serves: the members the older version's login screens call.
 */
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {

    public AccountAuthParamsHelper(AccountAuthParams params) {
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams();
    }
}
