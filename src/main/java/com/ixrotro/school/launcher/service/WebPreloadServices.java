/*
 * A started service with an empty body that refuses binding by returning null from onBind, so it
 * can only be started and stopped.
 */
package com.ixrotro.school.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WebPreloadServices extends Service {
    public WebPreloadServices() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
