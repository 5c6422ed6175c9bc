/*
 * Stand-in for com.okhttplib (not served): sees every failed request before its callback does.
 */
package com.okhttplib.interceptor;

import com.okhttplib.HttpInfo;

public interface ExceptionInterceptor {
    HttpInfo intercept(HttpInfo info);
}
