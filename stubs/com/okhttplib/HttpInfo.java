/*
 * Stand-in for OkHttpUtil's com.okhttplib (not served by any registry here): a request's address,
 * headers and download files, and then its result. Only the members this app calls.
 */
package com.okhttplib;

import com.okhttplib.bean.DownloadFileInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpInfo {

    private final String url;
    private final Map<String, String> heads;
    private final List<DownloadFileInfo> downloadFiles;
    private boolean successful;
    private int retCode;
    private String retDetail;

    private HttpInfo(Builder builder) {
        url = builder.url;
        heads = builder.heads;
        downloadFiles = builder.downloadFiles;
    }

    public static Builder Builder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    Map<String, String> getHeads() {
        return heads;
    }

    List<DownloadFileInfo> getDownloadFiles() {
        return downloadFiles;
    }

    /** True for a 2xx answer, or a download written whole. */
    public boolean isSuccessful() {
        return successful;
    }

    /** The HTTP status, or 0 where none came. */
    public int getRetCode() {
        return retCode;
    }

    /** The body of the answer, the path of a downloaded file, or what went wrong. */
    public String getRetDetail() {
        return retDetail;
    }

    void setResult(boolean successful, int retCode, String retDetail) {
        this.successful = successful;
        this.retCode = retCode;
        this.retDetail = retDetail;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> heads = new HashMap<>();
        private final List<DownloadFileInfo> downloadFiles = new ArrayList<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeads(Map<String, String> heads) {
            this.heads.putAll(heads);
            return this;
        }

        public Builder addDownloadFile(DownloadFileInfo info) {
            downloadFiles.add(info);
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
