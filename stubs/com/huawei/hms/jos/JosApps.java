/*
 * Stand-in for Huawei's app services (com.huawei.hms.jos), which no registry here serves: the update
 * client, and no more.
 */
package com.huawei.hms.jos;

import android.app.Activity;

public final class JosApps {

    private JosApps() {
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
