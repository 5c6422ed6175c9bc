package com.ixrotro.android.xyyf.util;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * Keeps under SPutil.notificationType whether the user lets the app show push notifications:
     * NOTIFICATION_OPEN or NOTIFICATION_CLOSE.
     */
    public static void choseNotification(Activity activity) {
        boolean open = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        SPutil.setPrefInt(activity, SPutil.notificationType, open ? SPutil.NOTIFICATION_OPEN : SPutil.NOTIFICATION_CLOSE);
    }
}
