/*
 * Adapts an okhttplib BaseCallback to the Callback interface by casting it once in the constructor
 * and forwarding each success or failure HttpInfo to it unchanged.
 */
package com.ixrotro.base.callback;

import com.okhttplib.HttpInfo;
import com.okhttplib.callback.BaseCallback;
import com.okhttplib.callback.Callback;

import java.io.IOException;

public class OkHttpCallback implements Callback {

    Callback mCallBack;

    public OkHttpCallback(BaseCallback callback) {
        // If the argument does not implement Callback, the cast throws here at construction. A
        // null passes the cast, and both methods then do nothing.
        mCallBack = (Callback) callback;
    }

    @Override
    public void onSuccess(HttpInfo info) throws IOException {
        if ( null != mCallBack ) {
            mCallBack.onSuccess(info);
        }
    }

    @Override
    public void onFailure(HttpInfo info) throws IOException {
        if ( null != mCallBack ) {
            mCallBack.onFailure(info);
        }
    }
}
