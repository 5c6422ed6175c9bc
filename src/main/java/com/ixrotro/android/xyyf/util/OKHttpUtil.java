package com.ixrotro.android.xyyf.util;

import android.os.Handler;
import android.os.Looper;

import com.ixrotro.android.xyyf.application.EApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The older version's HTTP calls, on okhttp3. A ResultCallback is answered on the main thread, with
 * the response body as text.
 */
public class OKHttpUtil {

    private static OKHttpUtil mInstance;
    private final OkHttpClient mClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized OKHttpUtil getInstance() {
        if (mInstance == null) {
            mInstance = new OKHttpUtil();
        }
        return mInstance;
    }

    /**
     * Posts how long the app was used, in ms since EApplication.APP_START_TIME.
     */
    public void postUserTime(ResultCallback callback) {
        long time = System.currentTimeMillis() - EApplication.APP_START_TIME;
        postJson(ContextUtil.URL_POST_USER_TIME, "{\"onlineTime\":" + time + "}", callback);
    }

    /**
     * GETs url without blocking, whatever the name says: the phone login calls it on the main thread, where
     * Android allows no network call. The okhttp3 callback runs on okhttp3's thread: callers post their view
     * work to their own handler.
     */
    public void doGetSync(String url, Callback callback) {
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Posts the phone-number login form, a JSON object.
     */
    public void postPhoneLogin(String url, String json, ResultCallback callback) {
        postJson(url, json, callback);
    }

    private void postJson(String url, String json, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8"))).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                mHandler.post(() -> callback.onResponse(body));
            }
        });
    }

    public interface ResultCallback {
        void onError(Request request, Exception e);

        void onResponse(Object response);
    }
}
