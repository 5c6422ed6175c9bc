/*
 * Stand-in for Huawei's account sign-in (com.huawei.hms.support.account), which no registry here
 * serves; a sign-in service is not rebuilt. With no Huawei account service on the device, the service
 * only gives a sign-in intent that nothing answers, and every sign-in result parses to a failed task
 * whose status code says the user is not signed in.
 */
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {

    /** This stand-in's status code for "no Huawei account is signed in". */
    public static final int NOT_SIGNED_IN = 2001;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        return Task.failed(new ApiException(NOT_SIGNED_IN, "no Huawei account is signed in"));
    }
}
