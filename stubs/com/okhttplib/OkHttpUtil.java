/*
 * Stand-in for OkHttpUtil's com.okhttplib (not served by any registry here). It hands each request
 * on to okhttp3 and answers on the main thread; only the members this app calls. init(...).build()
 * sets the defaults; Builder() starts from them for one client; all clients share one dispatcher,
 * so cancelRequest reaches every call with the tag.
 */
package com.okhttplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.okhttplib.interceptor.ExceptionInterceptor;
import com.okhttplib.interceptor.ResultInterceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends each request through okhttp3 and posts its outcome to the main thread: enqueue fills the
 * caller's HttpInfo, answer runs the result interceptors and, on failure, the exception
 * interceptors, then calls the callback. A build from init replaces the static defaults and
 * default client. Other builds copy timeouts, log settings, encoding and interceptor lists from
 * those defaults. They derive their client from the default one, which keeps its interceptors,
 * cookies, retry and cache and shares its dispatcher. Downloads stream each file to disk and
 * report progress whenever the whole percent changes; with an unknown length every step reports 0
 * until the final 100.
 */
public class OkHttpUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Builder sDefaults = new Builder(null);
    private static okhttp3.OkHttpClient sDefaultClient = new okhttp3.OkHttpClient();

    private final Builder config;
    private final okhttp3.OkHttpClient client;
    private final Object tag;

    private OkHttpUtil(Builder config, okhttp3.OkHttpClient client, Object tag) {
        this.config = config;
        this.client = client;
        this.tag = tag;
    }

    /** Starts the defaults that getDefault and every Builder use. */
    public static Builder init(Context context) {
        Builder builder = new Builder(null);
        builder.global = true;
        return builder;
    }

    public static Builder Builder() {
        return new Builder(sDefaults);
    }

    public static OkHttpUtil getDefault() {
        return getDefault(null);
    }

    public static OkHttpUtil getDefault(Object tag) {
        return new OkHttpUtil(sDefaults, sDefaultClient, tag);
    }

    public void doGetAsync(HttpInfo info, Callback callback) {
        enqueue(request(info).get().build(), info, callback);
    }

    public void doPostAsync(HttpInfo info, Callback callback) {
        // Sends an empty body, unlike the library, which posts the parameters added to the
        // HttpInfo; HttpInfo here takes none.
        enqueue(request(info).post(RequestBody.create(new byte[0], null)).build(), info, callback);
    }

    public void doPutAsync(HttpInfo info, Callback callback) {
        enqueue(request(info).put(RequestBody.create(new byte[0], null)).build(), info, callback);
    }

    public void doDeleteAsync(HttpInfo info, Callback callback) {
        enqueue(request(info).delete().build(), info, callback);
    }

    /** HttpInfo here holds no upload files, so this posts the request with no body and no answer. */
    public void doUploadFileAsync(HttpInfo info) {
        enqueue(request(info).post(RequestBody.create(new byte[0], null)).build(), info, null);
    }

    public void cancelRequest(Object tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private Request.Builder request(HttpInfo info) {
        Request.Builder builder = new Request.Builder().url(info.getUrl()).tag(tag);
        for (Map.Entry<String, String> head : info.getHeads().entrySet()) {
            builder.header(head.getKey(), head.getValue());
        }
        return builder;
    }

    private void log(String message) {
        if (config.showHttpLog) {
            Log.d(config.httpLogTAG, message);
        }
    }

    private void enqueue(Request request, HttpInfo info, Callback callback) {
        log(request.method() + " " + request.url());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.setResult(false, 0, e.toString());
                answer(info, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    info.setResult(response.isSuccessful(), response.code(),
                            new String(body.bytes(), Charset.forName(config.responseEncoding)));
                }
                answer(info, callback);
            }
        });
    }

    private void answer(HttpInfo info, Callback callback) {
        log(info.getUrl() + " -> " + info.getRetCode() + " " + info.getRetDetail());
        HttpInfo result = info;
        for (ResultInterceptor interceptor : config.resultInterceptors) {
            result = interceptor.intercept(result);
        }
        if (!result.isSuccessful()) {
            for (ExceptionInterceptor interceptor : config.exceptionInterceptors) {
                result = interceptor.intercept(result);
            }
        }
        if (callback == null) {
            return;
        }
        HttpInfo done = result;
        MAIN.post(() -> {
            try {
                if (done.isSuccessful()) {
                    callback.onSuccess(done);
                } else {
                    callback.onFailure(done);
                }
            } catch (IOException e) {
                Log.e(config.httpLogTAG, "callback of " + done.getUrl(), e);
            }
        });
    }

    /**
     * Saves each file of the request into its folder (else the download folder), reporting the
     * progress; the answer's detail is the file's path, or what went wrong.
     */
    public void doDownloadFileAsync(HttpInfo info) {
        for (DownloadFileInfo file : info.getDownloadFiles()) {
            String dir = file.getSaveFileDir() != null ? file.getSaveFileDir() : config.downloadFileDir;
            File out = new File(dir, file.getSaveFileName());
            ProgressCallback progress = file.getProgressCallback();
            HttpInfo result = HttpInfo.Builder().setUrl(file.getUrl()).addHeads(info.getHeads()).build();
            log("download " + file.getUrl() + " -> " + out);
            client.newCall(request(result).get().build()).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    out.delete();
                    result.setResult(false, 0, e.toString());
                    MAIN.post(() -> progress.onResponseMain(out.getAbsolutePath(), result));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        out.getParentFile().mkdirs();
                        long total = body.contentLength();
                        long written = 0;
                        int lastPercent = -1;
                        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                os.write(buffer, 0, n);
                                written += n;
                                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    post(progress, percent, written, total, false);
                                }
                            }
                        }
                        post(progress, 100, written, total, true);
                        result.setResult(true, response.code(), out.getAbsolutePath());
                        MAIN.post(() -> progress.onResponseMain(out.getAbsolutePath(), result));
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }

    private static void post(ProgressCallback progress, int percent, long written, long total, boolean done) {
        MAIN.post(() -> progress.onProgressMain(percent, written, total, done));
    }

    public static class Builder {
        private boolean global;
        private int connectTimeout = 10;
        private int writeTimeout = 30;
        private int readTimeout = 30;
        private int maxCacheSize;
        private File cachedDir;
        private String downloadFileDir = "";
        private String httpLogTAG = "OkHttpUtil";
        private boolean showHttpLog;
        private boolean retryOnConnectionFailure = true;
        private String responseEncoding = "UTF-8";
        private List<Interceptor> interceptors = new ArrayList<>();
        private final List<ResultInterceptor> resultInterceptors = new ArrayList<>();
        private final List<ExceptionInterceptor> exceptionInterceptors = new ArrayList<>();
        private CookieJar cookieJar = CookieJar.NO_COOKIES;

        Builder(Builder from) {
            if (from != null) {
                connectTimeout = from.connectTimeout;
                writeTimeout = from.writeTimeout;
                readTimeout = from.readTimeout;
                downloadFileDir = from.downloadFileDir;
                httpLogTAG = from.httpLogTAG;
                showHttpLog = from.showHttpLog;
                responseEncoding = from.responseEncoding;
                resultInterceptors.addAll(from.resultInterceptors);
                exceptionInterceptors.addAll(from.exceptionInterceptors);
            }
        }

        public Builder setConnectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(int seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Builder setReadTimeout(int seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setMaxCacheSize(int bytes) {
            maxCacheSize = bytes;
            return this;
        }

        /** Answers are always taken from the network; okhttp3's cache keeps what HTTP allows. */
        public Builder setCacheType(int cacheType) {
            return this;
        }

        public Builder setCachedDir(File dir) {
            cachedDir = dir;
            return this;
        }

        public Builder setHttpLogTAG(String tag) {
            httpLogTAG = tag;
            return this;
        }

        /** okhttp3 asks for gzip and unpacks it by itself. */
        public Builder setIsGzip(boolean gzip) {
            return this;
        }

        public Builder setShowHttpLog(boolean show) {
            showHttpLog = show;
            return this;
        }

        /** Requests are not bound to activities here, so there is nothing to log. */
        public Builder setShowLifecycleLog(boolean show) {
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retry) {
            retryOnConnectionFailure = retry;
            return this;
        }

        public Builder setDownloadFileDir(String dir) {
            downloadFileDir = dir;
            return this;
        }

        public Builder setResponseEncoding(String encoding) {
            responseEncoding = encoding;
            return this;
        }

        /** Requests here carry no text body to encode. */
        public Builder setRequestEncoding(String encoding) {
            return this;
        }

        public Builder setInterceptors(List<Interceptor> list) {
            interceptors = list;
            return this;
        }

        public Builder addResultInterceptor(ResultInterceptor interceptor) {
            resultInterceptors.add(interceptor);
            return this;
        }

        public Builder addExceptionInterceptor(ExceptionInterceptor interceptor) {
            exceptionInterceptors.add(interceptor);
            return this;
        }

        public Builder setCookieJar(CookieJar jar) {
            cookieJar = jar;
            return this;
        }

        public OkHttpUtil build() {
            return build(null);
        }

        public OkHttpUtil build(Object tag) {
            okhttp3.OkHttpClient.Builder b = sDefaultClient.newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS);
            if (global) {
                b.retryOnConnectionFailure(retryOnConnectionFailure).cookieJar(cookieJar);
                // new defaults replace the old ones (a second init must not stack its interceptors)
                b.interceptors().clear();
                b.interceptors().addAll(interceptors);
                if (cachedDir != null && maxCacheSize > 0) {
                    b.cache(new Cache(cachedDir, maxCacheSize));
                }
            }
            okhttp3.OkHttpClient client = b.build();
            if (global) {
                sDefaults = this;
                sDefaultClient = client;
            }
            return new OkHttpUtil(this, client, tag);
        }
    }
}
