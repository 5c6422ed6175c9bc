/*
 * Runs both WeChat sign-in requests as asynchronous GETs through OkHttpClient.doGetAsync. The
 * presenter has already put the complete URL, query included, into the builder, so the two methods
 * have the same body.
 */
package com.ixrotro.pay.model.impl;

import com.ixrotro.base.callback.OkHttpCallback;
import com.ixrotro.base.util.OkHttpClient;
import com.ixrotro.pay.model.WXEntryModel;
import com.okhttplib.HttpInfo;

public class WXEntryModelImpl implements WXEntryModel {
    @Override
    public void getAccessToken(HttpInfo.Builder builder, OkHttpCallback okHttpCallback) {
        OkHttpClient.doGetAsync(WXEntryModelImpl.class, builder, okHttpCallback);
    }

    @Override
    public void getUserInfo(HttpInfo.Builder builder, OkHttpCallback okHttpCallback) {
        OkHttpClient.doGetAsync(WXEntryModelImpl.class, builder, okHttpCallback);
    }
}
