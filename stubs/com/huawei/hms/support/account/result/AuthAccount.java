/*
 * Stand-in for Huawei's signed-in account (com.huawei.hms.support.account.result), which no registry
 * here serves. The sign-in stand-in signs no one in, so no instance is ever made.
 */
package com.huawei.hms.support.account.result;

import org.json.JSONException;

public class AuthAccount {

    private AuthAccount() {
    }

    public String toJson() throws JSONException {
        throw new JSONException("no account");
    }
}
