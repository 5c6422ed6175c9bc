/*
 * Stand-in for Huawei's sign-in service (com.huawei.hms.support.account.service), which no registry here
 * serves. With no Huawei account service on the device, its sign-in intent names no installed screen;
 * whatever result comes back, AccountAuthManager parses it as "not signed in".
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

public class AccountAuthService {

    /** This stand-in's action for the sign-in screen, which nothing on the device answers. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.support.account.stand_in.SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
