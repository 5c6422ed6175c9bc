/*
 * Stand-in for com.okhttplib (not served): sees every result before its callback does.
 */
package com.okhttplib.interceptor;

import com.okhttplib.HttpInfo;

public interface ResultInterceptor {
    HttpInfo intercept(HttpInfo info);
}
