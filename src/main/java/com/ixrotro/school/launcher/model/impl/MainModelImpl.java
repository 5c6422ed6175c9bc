/*
 * Implements the download call by passing every argument unchanged to OkHttpClient.doDownLoadFile,
 * which does the work and reports progress. The class keeps no state.
 */
package com.ixrotro.school.launcher.model.impl;

import com.ixrotro.base.util.OkHttpClient;
import com.ixrotro.school.launcher.model.MainModel;
import com.okhttplib.callback.ProgressCallback;

public class MainModelImpl implements MainModel {

    @Override
    public void downLoadNewApp(Class clazz, String key, String url, String fileName, ProgressCallback progressCallback) {
        OkHttpClient.doDownLoadFile(clazz, key, url, fileName, progressCallback);
    }
}
