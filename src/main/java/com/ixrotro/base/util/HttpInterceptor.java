package com.ixrotro.base.util;

import com.okhttplib.interceptor.ExceptionInterceptor;
import com.okhttplib.interceptor.ResultInterceptor;

/**
 * Logs every request's result and failure.
 */
public class HttpInterceptor {

    public static ResultInterceptor ResultInterceptor = info -> {
        Logger.e("http " + info.getUrl() + " -> " + info.getRetCode());
        return info;
    };

    public static ExceptionInterceptor ExceptionInterceptor = info -> {
        Logger.e("http " + info.getUrl() + " failed: " + info.getRetDetail());
        return info;
    };
}
