/*
 * Robolectric tests that drive the launcher's main activity through start-up and then watch it
 * from outside. startMain records a fixed ANDROID_ID and a consent flag, registers the image
 * service's binder, runs the start-up flow and builds MainActivity from the intent that flow
 * starts. Tests read the result through the shadow WebView (last loaded URL, registered JavaScript
 * interfaces, WebView client), the latest dialog and the latest toast. Helpers play bridge calls
 * from a non-main thread, switch the reported network and reset the static WebView state a new
 * process starts with. Almost every step that can post work is followed by idling the main looper,
 * so posted work has run before an assertion reads its effect.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrotro.base.services.ImageDownLoadService;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.jsinterface.JsInterfaces;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen: URL, bridges, keys, network loss, load timeout and the key-sequence popups. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Query the activity is expected to append to the page URL: %s takes the device uuid, the two
     * %d the display width and height in pixels, filled in by query().
     */
    static final String QUERY = "appCode=5007&uuid=%s&width=%d&height=%d&version=91003&versionName=9.1.0.0.3&OS=androidMobile&SN=unknown";

    /**
     * Kept from setUp so tests can deliver new intents to the same activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;

    /** Starts the app as a user who consented before, and follows it to the main screen. */
    public static ActivityController<MainActivity> startMain(Intent launch) {
        return startMain(launch, true);
    }

    /**
     * With resume false the activity only goes through create; the looper is still idled, so work
     * posted during create runs before the caller reads anything.
     */
    static ActivityController<MainActivity> startMain(Intent launch, boolean resume) {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed value makes the secure ANDROID_ID the same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        MMKVUtil.getInstance().encode("privacy_service", true);
        // The system binds the image service as its onBind answers.
        ImageDownLoadService service = Robolectric.buildService(ImageDownLoadService.class).create().get();
        // Without this registration the shadow application has no binder for that component to
        // hand to a ServiceConnection when the app binds it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ImageDownLoadService.class), service.onBind(new Intent()));
        StartUpTest.startApp(launch);
        // Pops the intent the start-up flow started; MainActivity is built from it, so whatever
        // extras the flow put there reach the activity.
        Intent toMain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).create();
        if (resume) {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs what create, start and resume posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Plays the page: it calls the bridges on the WebView's JavaBridge thread, not the main thread. */
    public static void fromPage(Runnable call) throws Exception {
        // A one-element array lets the lambda handler store the throwable, since a lambda may only
        // capture effectively final locals.
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.setUncaughtExceptionHandler((thread, e) -> failed[0] = e);
        bridge.start();
        // Waiting for the thread means the call has finished before its failure is checked and
        // before the main looper runs what it posted.
        bridge.join();
        if (failed[0] != null) {
            // Rethrown on the test thread with the bridge's error as cause; otherwise an exception
            // on the other thread would not fail the test.
            throw new Exception("thrown out of the bridge", failed[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView webView(MainActivity main) {
        return main.getWebView();
    }

    static String lastUrl(MainActivity main) {
        // Loads posted to the main looper by keys, bridges or callbacks are only recorded once it
        // has run.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getWebView()).getLastLoadedUrl();
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type stands for no active network: network(-1) sets a null NetworkInfo, any
        // other type a connected one of that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast tells registered receivers the connectivity changed; the idle below
        // delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a new process starts with: no WebView data directory suffix set yet. */
    static void newProcess() throws Exception {
        // Both fields are static and outlive a test in the same JVM, so they are cleared before
        // startMain.
        ReflectionHelpers.setStaticField(MainActivity.class, "dataDirectorySuffixSet", false);
        ReflectionHelpers.setStaticField(Class.forName("android.webkit.WebViewFactory"), "sDataDirectorySuffix", null);
    }

    static String webViewDataDirectorySuffix() throws Exception {
        // Read back through WebViewFactory's hidden static getter by reflection.
        return ReflectionHelpers.callStaticMethod(Class.forName("android.webkit.WebViewFactory"), "getDataDirectorySuffix");
    }

    @Before
    public void setUp() {
        // Debug is off unless a test turns it on, as the URL editor test does.
        BaseConsts.setDebug(false);
        controller = startMain(new Intent());
        main = controller.get();
    }

    /**
     * For example uuid u on a 480x800 display gives
     * "appCode=5007&uuid=u&width=480&height=800&...".
     */
    private String query() {
        return String.format(QUERY, com.ixrotro.base.util.DeviceUuidFactory.getUuid(),
                main.getResources().getDisplayMetrics().widthPixels, main.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void loadsDefaultUrlWithQueryAndTheBundleUrlInstead() {
        // Each start builds its own activity, left after create, so the URL checked is the one
        // loaded while it was created.
        main = startMain(new Intent(), false).get();
        assertEquals("https://web-tv.example?" + query(), lastUrl(main));

        // A url extra takes the place of the default; it already ends in "?", so the query follows
        // straight after it.
        MainActivity other = startMain(new Intent().putExtra("url", "https://page.test/app?"), false).get();
        assertEquals("https://page.test/app?" + query(), lastUrl(other));
    }

    @Test
    public void registersTheSixBridges() {
        // All six must be registered, and efunboxJS must be a JsInterfaces instance.
        String[] names = {"efunboxJS", "efunboxVideo", "efunboxPay", "efunboxKeySound", "efunboxAnswerSound", "efunboxMobileLogin"};
        for (String name : names) {
            assertNotNull(name, shadowOf(webView(main)).getJavascriptInterface(name));
        }
        assertTrue(shadowOf(webView(main)).getJavascriptInterface("efunboxJS") instanceof JsInterfaces);
    }

    @Test
    public void laterStartsSetTheWebViewDataDirectorySuffixAgain() throws Exception {
        newProcess();
        startMain(new Intent());
        // After newProcess a start sets the suffix again, to the process name.
        assertEquals(Application.getProcessName(), webViewDataDirectorySuffix());
    }

    @Test
    public void webLinksLoadInTheWebViewAndHttpsPagesRunNoHttpScripts() {
        WebViewClient client = shadowOf(webView(main)).getWebViewClient();
        // False means the WebView itself loads the link, for https and http alike.
        assertFalse(client.shouldOverrideUrlLoading(webView(main), "https://page.test/lesson?id=2"));
        assertFalse(client.shouldOverrideUrlLoading(webView(main), "http://page.test/lesson"));
        // The efunboxjs scheme is taken by the client and not loaded.
        assertTrue(client.shouldOverrideUrlLoading(webView(main), "efunboxjs://hideLoading"));
        // Compatibility mode lets an https page load some insecure content but blocks insecure
        // scripts.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView(main).getSettings().getMixedContentMode());
    }

    @Test
    public void backAndDpadKeysReachThePage() {
        // Back is handed to the page as a JavaScript call, and the activity stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:boxEventHandler('action_down','KEY_BACK')", lastUrl(main));
        assertFalse(main.isFinishing());
        webView(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("javascript:boxEventHandler('action_down','KEY_UP')", lastUrl(main));
        webView(main).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("javascript:boxEventHandler('action_down','KEY_DOWN')", lastUrl(main));
    }

    @Test
    public void networkLossShowsErrorWindowWhoseRetryWaitsForTheNetwork() {
        // Connected first, so the next call is a change from a connected network to none.
        network(ConnectivityManager.TYPE_WIFI);
        network(-1);
        // Moves the looper clock 200 ms on, so work posted with a delay up to that runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        // Retry while still offline only toasts; the window stays up.
        window.findViewById(com.ixrotro.base.R.id.window_network_error_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());

        // Once a mobile network is connected, retry closes the window and reloads the default URL
        // with its query.
        network(ConnectivityManager.TYPE_MOBILE);
        window.findViewById(com.ixrotro.base.R.id.window_network_error_refresh).performClick();
        assertFalse(window.isShowing());
        assertEquals("https://web-tv.example?" + query(), lastUrl(main));
    }

    @Test
    public void slowLoadShowsErrorWindowAndANewIntentLoadsItsUrlWithTheQueryOnce() throws Exception {
        // A 50 ms time-out read from MMKV; onPageStarted below starts the wait for it.
        MMKVUtil.getInstance().encode("timeOut", 50L);
        shadowOf(webView(main)).getWebViewClient().onPageStarted(webView(main), lastUrl(main), null);
        // The wait is in real time, not on the paused looper clock, and is well past the 50 ms;
        // the idle then runs what the time-out posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the time-out the page is left blank, with an empty URL.
        assertEquals("", lastUrl(main));

        controller.newIntent(new Intent().putExtra("url", "https://page.test/new?"));
        assertEquals("https://page.test/new?" + query(), lastUrl(main));
        // A blank load first, so the next check can only pass if the new intent loads a URL again.
        webView(main).loadUrl("");
        controller.newIntent(new Intent());
        // An intent without url reloads the page from the last intent, with the query appended
        // once rather than again onto a URL that already has it.
        assertEquals("https://page.test/new?" + query(), lastUrl(main));
    }

    /** Presses the keys after one outside any sequence: the recognisers' state lives as long as the process. */
    private void keys(int... codes) {
        // Key 0 is in neither sequence, so any partial match left by an earlier test is broken off
        // first.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0));
        for (int code : codes) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void volumeKeySequenceShowsDeviceInfo() {
        int up = KeyEvent.KEYCODE_VOLUME_UP, down = KeyEvent.KEYCODE_VOLUME_DOWN;
        // Up, up, down, down, up, down, down opens the device info popup; its text must hold the
        // package, app code, OS and uuid.
        keys(up, up, down, down, up, down, down);
        Dialog info = ShadowDialog.getLatestDialog();
        String text = ((TextView) info.findViewById(com.ixrotro.base.R.id.deviceinfo)).getText().toString();
        assertTrue(text, text.contains("com.ixrotro.android.xyyf") && text.contains("5007") && text.contains("androidMobile")
                && text.contains(com.ixrotro.base.util.DeviceUuidFactory.getUuid()));
    }

    @Test
    public void debugUrlEditorSequenceChangesTheLoadedUrl() {
        // The URL editor sequence only counts in debug mode.
        BaseConsts.setDebug(true);
        int up = KeyEvent.KEYCODE_VOLUME_UP, down = KeyEvent.KEYCODE_VOLUME_DOWN;
        // Down, up, up, down, up, up, up opens the URL editor.
        keys(down, up, up, down, up, up, up);
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(com.ixrotro.base.R.id.window_update_url_update)).setText("https://other.test/");
        editor.findViewById(com.ixrotro.base.R.id.window_update_url_update_ok).performClick();
        assertEquals("https://other.test/?" + query(), lastUrl(main));
    }
}
