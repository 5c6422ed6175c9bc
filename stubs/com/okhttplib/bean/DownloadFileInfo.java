/*
 * Stand-in for com.okhttplib (not served): one file to download, where to, and whom to tell.
 */
package com.okhttplib.bean;

import com.okhttplib.callback.ProgressCallback;

public class DownloadFileInfo {

    private final String url;
    private final String saveFileName;
    private final ProgressCallback progressCallback;
    private String saveFileDir;

    public DownloadFileInfo(String url, String saveFileName, ProgressCallback progressCallback) {
        this.url = url;
        this.saveFileName = saveFileName;
        this.progressCallback = progressCallback;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public String getSaveFileDir() {
        return saveFileDir;
    }

    /** The folder, ending in "/"; without one, the client's download folder is used. */
    public void setSaveFileDir(String saveFileDir) {
        this.saveFileDir = saveFileDir;
    }
}
