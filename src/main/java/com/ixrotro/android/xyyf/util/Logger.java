/*
 * Writes error-level logs under one fixed tag; DebugE logs only while ContextUtil's debug flag is
 * set.
 */
package com.ixrotro.android.xyyf.util;

import android.util.Log;

/**
 * Logger.
 */

public class Logger {

    static String TAG = "com.ixrotro.android.xyyf";

    public static void e(String logger) {
        Log.e(TAG,logger);
    }

    public static void DebugE(String logger) {
        if (ContextUtil.isIsDebug()) {
            Log.e(TAG, logger);
        }
    }

}
