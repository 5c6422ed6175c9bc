/*
 * Stand-in for com.okhttplib (not served): a download's progress and its end, on the main thread.
 */
package com.okhttplib.callback;

import com.okhttplib.HttpInfo;

public abstract class ProgressCallback implements BaseCallback {

    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
    }

    public void onResponseMain(String filePath, HttpInfo info) {
    }
}
