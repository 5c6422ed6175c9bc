/*
 * Stand-in for Huawei IAP's entry (com.huawei.hms.iap), which no registry here serves.
 */
package com.huawei.hms.iap;

import android.app.Activity;

public final class Iap {

    private Iap() {
    }

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
