/*
 * Declares the two requests WXEntryPresenter makes to finish a WeChat sign-in, each given a ready
 * URL and an answer callback.
 */
package com.ixrotro.pay.model;

import com.ixrotro.base.Model;
import com.ixrotro.base.callback.OkHttpCallback;
import com.okhttplib.HttpInfo;

public interface WXEntryModel extends Model {

    void getAccessToken(HttpInfo.Builder builder, OkHttpCallback okHttpCallback);

    void getUserInfo(HttpInfo.Builder builder, OkHttpCallback okHttpCallback);
}
