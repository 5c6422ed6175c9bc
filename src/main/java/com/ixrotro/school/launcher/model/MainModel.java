/*
 * Declares one model call that downloads a file from a URL and reports progress through a
 * ProgressCallback.
 */
package com.ixrotro.school.launcher.model;

import com.ixrotro.base.Model;
import com.okhttplib.callback.ProgressCallback;

public interface MainModel extends Model {
    void downLoadNewApp(Class clazz, String key, String url, String fileName, ProgressCallback progressCallback);
}
