/*
 * Holds the app's HTTP setup and wraps the request calls of the okhttplib library. initOkHttpUtil
 * stores the download and cache folders, configures the library's default client, then fills the
 * shared header map. Each request method refreshes the "uid" and "channelCode" headers from
 * BaseConsts, adds them to the caller's builder and sends the request through the client looked up
 * by the caller's class name. cancelRequest uses that same name, and doDownLoadFile builds its own
 * client aimed at a per-call subfolder. CheckUrlAddress is separate: it only tests whether a plain
 * TCP connection to a URL's host and port can be opened.
 */
package com.ixrotro.base.util;

import android.content.Context;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.Callback;
import com.okhttplib.callback.ProgressCallback;
import com.okhttplib.cookie.PersistentCookieJar;
import com.okhttplib.cookie.cache.SetCookieCache;
import com.okhttplib.cookie.persistence.SharedPrefsCookiePersistor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：http请求类.
 */
public class OkHttpClient {
    /**
     * Empty until initOkHttpUtil runs.
     */
    private static String cacheDir = "";
    /**
     * Empty until initOkHttpUtil runs, so an earlier doDownLoadFile call with dirName "apk" would
     * use the path "/apk".
     */
    private static String downloadFileDir = "";
    /**
     * One static map is shared by every request method and is created lazily by refHeader.
     */
    private static Map<String, String> mHeaders;

    public static String getDownLoadFIleDir() {
        return downloadFileDir;
    }

    public static void initOkHttpUtil(Context context, String downloadDir, String cacheDir) {
        downloadFileDir = downloadDir;
        OkHttpClient.cacheDir = cacheDir;
        // A raw list holding one RetryInterceptor built with the argument 2, passed to the builder
        // through setInterceptors.
        List interceptors = new ArrayList<>();
        interceptors.add(new RetryInterceptor(2));
        Logger.e("efunbox_download_fileDir:"+downloadFileDir);
        Logger.e("efunbox_cacheDir_fileDir:"+ OkHttpClient.cacheDir);
        // The parameter cacheDir shadows the static field, so setCachedDir below reads the
        // parameter, which was just copied into the field.
        OkHttpUtil.init(context)
                .setConnectTimeout(10)//连接超时时间
                .setWriteTimeout(300)//写入超时时间
                .setReadTimeout(300)//读取超时时间
                .setMaxCacheSize(10 * 1024 * 1024)//缓存空间大小
                .setCacheType(1)//缓存类型
                .setHttpLogTAG(context.getPackageName() + "--HttpLog")//设置请求日志标识
                .setIsGzip(false)//Gzip压缩
                .setShowHttpLog(true)//显示请求日志
                .setShowLifecycleLog(false)//显示Activity销毁日志
                .setRetryOnConnectionFailure(false)//失败后不自动重连
                .setCachedDir(new File((cacheDir)))//设置缓存目录
                .setDownloadFileDir(downloadFileDir)//下载文件保存的文件夹
                .setResponseEncoding("UTF-8")//设置返回编码
                .setRequestEncoding("UTF-8")//设置请求编码
                .setInterceptors(interceptors)//设置拦截器
                .addResultInterceptor(HttpInterceptor.ResultInterceptor)//请求结果拦截器
                .addExceptionInterceptor(HttpInterceptor.ExceptionInterceptor)//请求异常拦截器
                .setCookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)))//设置持久性cookie
                .build();
        // Filling the headers here means they are present even before the first request refreshes
        // them.
        refHeader();
    }

    private static void refHeader() {
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        // The map is cleared and refilled instead of replaced, so the map object stays the same
        // while the uid and channel values follow BaseConsts' current ones.
        mHeaders.clear();
        mHeaders.put("uid", BaseConsts.getUID());
        mHeaders.put("channelCode", BaseConsts.getUMengChannel());
    }

    // 异步get请求
    public static void doGetAsync(final Class className, HttpInfo.Builder builder, Callback callback) {
        // The headers are refreshed before each send so that a uid that changed since the last
        // call is used. The class name picks the client that cancelRequest later targets.
        refHeader();
        OkHttpUtil.getDefault(className.getName()).doGetAsync(builder.addHeads(mHeaders).build(), callback);
    }

    public static void doPostAsync(final Class className, HttpInfo.Builder builder, Callback callback) {
        refHeader();
        OkHttpUtil.getDefault(className.getName()).doPostAsync(builder.addHeads(mHeaders).build(), callback);
    }

    public static void doPutAsync(final Class className, HttpInfo.Builder builder, Callback callback) {
        refHeader();
        OkHttpUtil.getDefault(className.getName()).doPutAsync(builder.addHeads(mHeaders).build(), callback);
    }

    public static void doDeleteAsync(final Class className, HttpInfo.Builder builder, Callback callback) {
        refHeader();
        OkHttpUtil.getDefault(className.getName()).doDeleteAsync(builder.addHeads(mHeaders).build(), callback);
    }

    public static void doUploadFile(final Class className, HttpInfo.Builder builder) {
        refHeader();
        OkHttpUtil.getDefault(className.getName()).doUploadFileAsync(builder.addHeads(mHeaders).build());
    }

    public static void cancelRequest(Class className) {
        // Uses the same class-name string that the request methods pass to getDefault, so a caller
        // must cancel with the same Class it sent with.
        OkHttpUtil.getDefault().cancelRequest(className.getName());
    }

    /***
     * 判断url地址是否可连接
     */
    public static boolean CheckUrlAddress(final String address) {
        Socket socket = null;
        try {
            URL url = new URL(address);
            String host = url.getHost();
            int port = url.getPort();
            // getPort returns -1 when the URL has no explicit port; the scheme's own is used then
            // (80 for http, 443 for https).
            if (port == -1) port = url.getDefaultPort();
            socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(InetAddress.getByName(host), port);
            // Waits at most 500 ms. A bad URL, an unknown host, a refusal or a timeout all end in
            // the catch block and return false.
            socket.connect(socketAddress, 500);
            return socket.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in the finally block releases the socket on both the success path and the
            // failure path.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void doDownLoadFile(Class className,String dirName,String url,String fileName, ProgressCallback callback) {
        // Builds the folder from the stored download folder. For example, "/sdcard/app" with
        // dirName "apk" gives "/sdcard/app/apk".
        File dirFile = new File(downloadFileDir+"/"+dirName);
        if(!dirFile.exists()) {
            dirFile.mkdirs();
        }else{
            // When the folder already exists, it is handed to delFileBeforeTime with a time of 0
            // before the new download starts.
            DataCleanManager.delFileBeforeTime(dirFile.getAbsolutePath(),0L);
        }
        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(url, fileName, callback);
        HttpInfo httpInfo = HttpInfo.Builder()
                .addDownloadFile(downloadFileInfo)
                .build();
        // A separate client, built under the caller's class name, saves into the subfolder with a
        // trailing "/" and uses a read timeout of 120 in place of the default 300.
        OkHttpUtil .Builder().setDownloadFileDir(dirFile.getAbsolutePath()+"/").setReadTimeout(120).build(className.getName()).doDownloadFileAsync(httpInfo);
    }
}
