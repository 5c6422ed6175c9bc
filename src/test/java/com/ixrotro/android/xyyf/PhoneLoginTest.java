/*
 * Tests the older phone-number login screens, portrait and landscape, against a local HTTPS server
 * that answers for api.example. memberServer builds one TLS context from a keystore made by
 * keytool, starts a thread accepting proxy CONNECT requests on a loopback port, swaps OKHttpUtil's
 * client for one using that context and points the JVM proxy properties at the port, runs the test
 * body, then restores client and properties. Tests put answers by path into answers and check each
 * request the server recorded in asked. phoneSuccess steps the main looper one task at a time so
 * the phoneSuccess call is seen before later loads replace it.
 */
package com.ixrotro.android.xyyf;

import static com.ixrotro.android.xyyf.OldVersionTest.lastUrl;
import static com.ixrotro.android.xyyf.OldVersionTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.activity.PhoneNumLoginActivity;
import com.ixrotro.android.xyyf.activity.PhoneNumLoginActivityLandscape;
import com.ixrotro.android.xyyf.util.OKHttpUtil;
import com.ixrotro.android.xyyf.util.SPutil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.pay.Hosts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older version's phone-number login screens, each started by its intent over the old main screen. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    /**
     * The code request's path ends in the phone number; the login form goes to LOGIN_PATH.
     */
    static final String PHONE = "13812345678", CODE_PATH = "/member/verificationCode/" + PHONE, LOGIN_PATH = "/member/registerMobile";
    /**
     * The login answer, which the page receives verbatim inside phoneSuccess(...).
     */
    static final String SUCCESS = "{\"success\":true,\"data\":{\"mobile\":\"" + PHONE + "\"}}";
    Context app = RuntimeEnvironment.getApplication();
    /** The member server's answers by path, and what it was asked: "path body". */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * A copy-on-write list, because the server thread adds entries while the test thread reads
     * them.
     */
    final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void newProcess() {
        OldVersionTest.newProcess();
    }

    /** The member server's key and certificate for api.example, made once by the JDK's keytool. */
    static SSLContext memberTls;

    /**
     * Synchronized with a null check, so keytool runs at most once per JVM even when tests run in
     * parallel.
     */
    static synchronized SSLContext memberTls() throws Exception {
        if (memberTls == null) {
            File store = new File(Files.createTempDirectory("member").toFile(), "member.p12");
            // keytool writes an EC key pair and a self-signed certificate for api.example, both as
            // CN and SAN, into a PKCS12 store with output discarded; waitFor blocks until it exits
            // so the file exists before it is loaded.
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "EC", "-alias", "member",
                    "-dname", "CN=api.example", "-ext", "SAN=dns:api.example", "-keystore", store.getPath(), "-storepass", "secret")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(store)) {
                keys.load(in, "secret".toCharArray());
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, "secret".toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers come from the same store, so a client using them accepts the
            // certificate this server presents.
            tm.init(keys);
            memberTls = SSLContext.getInstance("TLS");
            memberTls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            // Kept because OkHttpClient.Builder.sslSocketFactory needs the trust manager together
            // with the factory.
            memberTrust = (X509TrustManager) tm.getTrustManagers()[0];
        }
        return memberTls;
    }

    /**
     * Null until memberTls() has run once.
     */
    static X509TrustManager memberTrust;

    /**
     * Runs body with every HTTPS request sent, as to a proxy, to a server on 127.0.0.1 that plays the member server
     * (api.example) in TLS; the app's client trusts its certificate meanwhile. A request not over HTTPS is not answered.
     */
    void memberServer(Hosts.ThrowingRunnable body) throws Exception {
        SSLContext tls = memberTls();
        // OKHttpUtil's private mClient is read by reflection so it can be replaced during the body
        // and put back after.
        Field clientField = OKHttpUtil.class.getDeclaredField("mClient");
        clientField.setAccessible(true);
        Object appClient = clientField.get(OKHttpUtil.getInstance());
        // Port 0 picks a free port; the socket is bound to loopback only and closed when the body
        // ends, which makes accept throw and ends the thread's loop.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // Handles one connection at a time; any exception drops that connection and the
                // loop goes on.
                while (!server.isClosed()) {
                    try (Socket proxied = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(proxied.getInputStream(), StandardCharsets.UTF_8));
                        // Only a CONNECT tunnel to api.example:443 is answered; any other first
                        // line closes the connection unanswered, which is how plain HTTP requests
                        // go unanswered.
                        if (!in.readLine().startsWith("CONNECT api.example:443 ")) continue;
                        while (!in.readLine().isEmpty()) ;
                        // After the tunnel reply the client starts TLS on the same connection.
                        proxied.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                        // Wraps the connected socket as the TLS server side; autoClose false
                        // leaves the underlying socket to the try-with-resources.
                        SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(proxied, "127.0.0.1", proxied.getPort(), false);
                        s.setUseClientMode(false);
                        in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                        // The request line is like "POST /member/registerMobile HTTP/1.1", so the
                        // second token gives the path.
                        String path = URI.create(in.readLine().split(" ")[1]).getPath();
                        int length = 0;
                        // Reads headers up to the blank line, keeping Content-Length;
                        // substring(15) skips the 15 characters of "content-length:".
                        for (String h; !(h = in.readLine()).isEmpty(); ) {
                            if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
                        }
                        char[] sent = new char[length];
                        // Loops because a single read may return fewer characters than asked.
                        for (int n = 0; n < length; ) n += in.read(sent, n, length - n);
                        // A request with no body is recorded as the path and a space, as in
                        // CODE_PATH + " ".
                        asked.add(path + " " + new String(sent));
                        byte[] answer = answers.getOrDefault(path, "").getBytes(StandardCharsets.UTF_8);
                        OutputStream out = s.getOutputStream();
                        // A path with no answer gets 404 and an empty body; Connection: close
                        // matches the socket being closed after each answer.
                        out.write(((answer.length > 0 ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: "
                                + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(answer);
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            }).start();
            // The app's client now uses the local TLS context and its trust manager.
            clientField.set(OKHttpUtil.getInstance(), new OkHttpClient.Builder().sslSocketFactory(tls.getSocketFactory(), memberTrust).build());
            // OkHttp's default proxy selection reads these JVM properties, so every request from
            // the app's client goes to the local port.
            for (String p : Arrays.asList("http", "https")) {
                System.setProperty(p + ".proxyHost", "127.0.0.1");
                System.setProperty(p + ".proxyPort", String.valueOf(server.getLocalPort()));
            }
            body.run();
        } finally {
            // Runs even if the body throws, so later tests get the app's own client and no proxy.
            clientField.set(OKHttpUtil.getInstance(), appClient);
            for (String p : Arrays.asList("http", "https")) {
                System.clearProperty(p + ".proxyHost");
                System.clearProperty(p + ".proxyPort");
            }
        }
    }

    /**
     * Sends a down then an up touch at 0,0 through the view's touch handling rather than
     * performClick.
     */
    static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The login's answer: phoneSuccess goes to the page first, so the main looper runs one task at a time. */
    static String phoneSuccess(MainActivity main) throws InterruptedException {
        String url = "";
        // At most 500 steps; sleeping 20 ms whenever the looper is idle gives the server thread's
        // answer time to arrive, about ten seconds in all.
        for (int i = 0; i < 500 && !url.startsWith("javascript:phoneSuccess"); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(20);
            else shadowOf(Looper.getMainLooper()).runOneTask();
            // String.valueOf turns a null URL into "null", so startsWith never meets null.
            url = String.valueOf(shadowOf(main.getWebView()).getLastLoadedUrl());
        }
        return url;
    }

    /** The login form as posted with the code 5678. */
    static String form() {
        // Must match the posted body text exactly: deviceCode, channel, code and mobileNo in that
        // order.
        return LOGIN_PATH + " {\"deviceCode\":\"" + DeviceUuidFactory.getUuid() + "\",\"channel\":\"5007\",\"code\":\"5678\",\"mobileNo\":\"" + PHONE + "\"}";
    }

    @Test
    public void portraitMalformedNumberOnlyToasts() throws Exception {
        memberServer(() -> {
            startMain(new Intent());
            PhoneNumLoginActivity login = Robolectric.buildActivity(PhoneNumLoginActivity.class, new Intent()).setup().get();
            // Ten digits, one short of PHONE, so the screen refuses it before any request is made.
            type(login, R.id.phonenumber_phonenumber, "1381234567");
            TextView button = login.findViewById(R.id.phonenumber_getverifcation);
            press(button);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
            assertEquals("获取验证码", button.getText().toString());
            assertTrue(button.isEnabled());
        });
    }

    @Test
    public void portraitCodeRequestCountsTheButtonDownOnceAndToastsTheServersRefusal() throws Exception {
        memberServer(() -> {
            startMain(new Intent());
            PhoneNumLoginActivity login = Robolectric.buildActivity(PhoneNumLoginActivity.class, new Intent()).setup().get();
            // The server refuses with a message, which the screen shows as its toast.
            answers.put(CODE_PATH, "{\"success\":false,\"message\":\"发送过于频繁\"}");
            type(login, R.id.phonenumber_phonenumber, PHONE);
            TextView button = login.findViewById(R.id.phonenumber_getverifcation);
            press(button);
            Hosts.idleUntil(() -> "发送过于频繁".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("发送过于频繁", ShadowToast.getTextOfLatestToast());
            // Exactly one request, with an empty body, reached the code path.
            assertEquals(Arrays.asList(CODE_PATH + " "), asked);
            // The countdown starts even though the server refused.
            assertEquals("59秒后重发", button.getText().toString());
            assertFalse(button.isEnabled());
            // After 30.5 seconds the button has counted down to 29.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
            assertEquals("29秒后重发", button.getText().toString());
            // each tick is sent a second after the last one ran, so the whole count takes a little over a minute
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
            assertEquals("获取验证码", button.getText().toString());
            assertTrue(button.isEnabled());
        });
    }

    @Test
    public void portraitLoginPostsTheFormAndOnSuccessStoresThePhoneTellsThePageAndEnds() throws Exception {
        memberServer(() -> {
            MainActivity main = startMain(new Intent());
            PhoneNumLoginActivity login = Robolectric.buildActivity(PhoneNumLoginActivity.class, new Intent()).setup().get();
            answers.put(LOGIN_PATH, SUCCESS);
            type(login, R.id.phonenumber_phonenumber, PHONE);
            // Login with no code typed only shows a toast and posts nothing.
            login.findViewById(R.id.phonenumber_login).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            type(login, R.id.phonenumber_verifcation, "5678");
            login.findViewById(R.id.phonenumber_login).performClick();
            assertEquals("javascript:phoneSuccess(" + SUCCESS + ")", phoneSuccess(main));
            // After phoneSuccess the page is told to quit the login page.
            assertEquals("javascript:quitLoginPage()", lastUrl(main));
            assertEquals(Arrays.asList(form()), asked);
            // The phone number is stored Base64-encoded under user_phone.
            assertEquals(PHONE, new String(Base64.decode(SPutil.getPrefString(app, "user_phone", ""), Base64.DEFAULT)));
            assertTrue(login.isFinishing());
        });
    }

    @Test
    public void landscapeAsksTheCodeAndLogsInByItselfAtFourCharacters() throws Exception {
        memberServer(() -> {
            MainActivity main = startMain(new Intent());
            PhoneNumLoginActivityLandscape login = Robolectric.buildActivity(PhoneNumLoginActivityLandscape.class, new Intent()).setup().get();
            answers.put(CODE_PATH, "{\"success\":true}");
            answers.put(LOGIN_PATH, SUCCESS);
            type(login, R.id.phonenumber_login_number, PHONE);
            TextView button = login.findViewById(R.id.phonenumber_getverifcation);
            press(button);
            // Waits for the code request to reach the server before checking the countdown.
            Hosts.idleUntil(() -> asked.size() == 1);
            assertEquals("59秒后重发", button.getText().toString());
            // The privacy box is checked before the code is typed.
            login.findViewById(R.id.privacy_context_check).performClick();
            type(login, R.id.phonenumber_login_ver, "567");
            // Three characters do nothing; the fourth starts the login without any button.
            type(login, R.id.phonenumber_login_ver, "5678");
            assertEquals("javascript:phoneSuccess(" + SUCCESS + ")", phoneSuccess(main));
            assertEquals("javascript:quitLoginPage()", lastUrl(main));
            assertEquals(Arrays.asList(CODE_PATH + " ", form()), asked);
            assertTrue(login.isFinishing());
        });
    }

    @Test
    public void landscapeCloseTellsThePageAndEnds() {
        MainActivity main = startMain(new Intent());
        PhoneNumLoginActivityLandscape login = Robolectric.buildActivity(PhoneNumLoginActivityLandscape.class, new Intent()).setup().get();
        login.findViewById(R.id.login_phone_landscape_close).performClick();
        // Closing the landscape screen sends closeLogin('700000') to the page and finishes it.
        assertEquals("javascript:closeLogin('700000')", lastUrl(main));
        assertTrue(login.isFinishing());
    }

    @Test
    public void landscapeAgreementLinkOpensItsPage() {
        startMain(new Intent());
        PhoneNumLoginActivityLandscape login = Robolectric.buildActivity(PhoneNumLoginActivityLandscape.class, new Intent()).setup().get();
        TextView text = login.findViewById(R.id.privacy_context);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[1].onClick(text);
        // The second agreement link adds its WebView as the last child of the window's decor view.
        ViewGroup decor = (ViewGroup) login.getWindow().getDecorView();
        WebView page = (WebView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals("http://docs.example/res/protocol/private.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void huaweiSignInOnEachScreenReachesItsFailurePath() {
        startMain(new Intent());
        Activity portrait = Robolectric.buildActivity(PhoneNumLoginActivity.class, new Intent()).setup().get();
        Activity landscape = Robolectric.buildActivity(PhoneNumLoginActivityLandscape.class, new Intent()).setup().get();
        for (Activity login : Arrays.asList(portrait, landscape)) {
            // Toasts are reset so the check below sees only this screen's toast.
            ShadowToast.reset();
            // Each screen has its own sign-in button; both ask with request code 8888.
            login.findViewById(login == portrait ? R.id.otherlogin_icon_huawei : R.id.huawei_login).performClick();
            ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
            assertEquals(8888, signIn.requestCode);
            // A canceled result with no data ends on the failure toast carrying 2001, as on the
            // main screen.
            shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
            assertEquals("登录失败:2001", ShadowToast.getTextOfLatestToast());
        }
    }
}
