package com.ixrotro.pay;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.ixrotro.base.bean.WeChatBean;
import com.okhttplib.OkHttpUtil;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Plays the absent hosts for the pay tests: the WeChat app on the device, its servers, and the closed network. */
public final class Hosts {

    public static final String WECHAT = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
    /** The class WeChat names (in its meta-data) for pay requests; this test's own name. */
    public static final String WECHAT_PAY_ENTRY = "com.tencent.mm.test.PayEntry";
    /** selectionArgs of each query to WeChat's provider (the SDK sends mini-program launches there). */
    public static final List<List<String>> weChatQueries = new ArrayList<>();

    private Hosts() {
    }

    /** Installs WeChat as the SDK checks it: its package with WeChat's signing certificate. */
    public static void installWeChat() throws Exception {
        java.lang.reflect.Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WECHAT_PAY_ENTRY);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        weChatQueries.clear();
        Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
    }

    /** The Intent the WeChat app sends to an entry activity with its answer resp. */
    public static Intent weChatAnswer(Class<?> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + WeChatBean.getAPP_ID();
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, WECHAT)
                .putExtra(ConstantsAPI.CHECK_SUM, b.a(content, Build.SDK_INT, WECHAT));
    }

    /** Runs body with every HTTP(S) request sent to a local proxy that refuses it (502), so no
     *  request leaves the machine and each fails at once. */
    public static void offline(ThrowingRunnable body) throws Exception {
        try (ServerSocket proxy = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress())) {
            Thread thread = new Thread(() -> {
                while (!proxy.isClosed()) {
                    try (Socket s = proxy.accept()) {
                        for (int c = 0; c != -1 && c != '\n'; ) c = s.getInputStream().read();
                        OutputStream out = s.getOutputStream();
                        out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                    } catch (IOException ignored) {
                    }
                }
            });
            thread.start();
            String port = String.valueOf(proxy.getLocalPort());
            for (String p : Arrays.asList("http", "https")) {
                System.setProperty(p + ".proxyHost", "127.0.0.1");
                System.setProperty(p + ".proxyPort", port);
            }
            body.run();
        } finally {
            for (String p : Arrays.asList("http", "https")) {
                System.clearProperty(p + ".proxyHost");
                System.clearProperty(p + ".proxyPort");
            }
        }
    }

    /** Runs body with WeChat's servers answering each request, once open holds, with answer (HTTP 200). They are
     *  played in the app's HTTP client, as their addresses are https; the app's next start sets its client again. */
    public static void weChatServer(String answer, BooleanSupplier open, ThrowingRunnable body) throws Exception {
        OkHttpUtil.init(RuntimeEnvironment.getApplication()).setInterceptors(Collections.singletonList(chain -> {
            while (!open.getAsBoolean()) LockSupport.parkNanos(20_000_000L);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(answer, MediaType.get("application/json"))).build();
        })).build();
        body.run();
    }

    /** Runs the main looper until done holds (answers from other threads post to it), 20 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface ThrowingRunnable {
        void run() throws Exception;
    }

    /** WeChat's provider: records what the SDK asks and answers nothing. */
    public static class WeChatProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().contains("launchWXMiniprogram")) weChatQueries.add(Arrays.asList(args));
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
