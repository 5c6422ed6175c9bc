/*
 * Sends error messages to the orhanobut logger under a tag from the package name; init must run
 * first to set the tag and the loggable flag and to register the adapter.
 */
package com.ixrotro.base.util;

import android.app.Application;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.PrettyFormatStrategy;

public class Logger {



    private static boolean ERROR_LOG;

    public static String TAG = "";

    public static void init(Application application) {
        // Tags over 23 characters make Log.isLoggable throw on older Android versions, so longer
        // package names are cut to 23.
        if (application.getPackageName().length() > 23) {
            TAG = application.getPackageName().substring(0, 23);
        } else {
            TAG = application.getPackageName();
        }

        Log.e("efunbox_log", TAG);
        ERROR_LOG = Log.isLoggable(TAG, Log.DEBUG);
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not
                .methodCount(3)         // (Optional) How many method lines to show
                .tag(TAG)   // (Optional) Global tag for every log
                .build()));

    }

    public static void e(String message) {
        if (BaseConsts.isDebug()) {
            com.orhanobut.logger.Logger.e(message);
        } else {
            // Outside debug builds, messages print only if the tag was loggable at DEBUG when init
            // ran.
            if (ERROR_LOG) {
                com.orhanobut.logger.Logger.e(message);
            }
        }
    }





}
