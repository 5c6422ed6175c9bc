/*
 * Exercises the page's efunboxJS bridge on a MainActivity started through
 * MainScreenTest.startMain, with the JsInterfaces object taken from its WebView. restart()
 * destroys that screen and starts a new one to show what outlives it: local storage and the main
 * colour. Tests call the bridge directly or through MainScreenTest.fromPage, then check the
 * effects through Robolectric shadows. These include started intents, dialogs, toasts, WebView
 * clears, cookies, the killed process, permission requests and the javascript: URL the WebView
 * loaded last.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.CookieManager;
import android.widget.TextView;

import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.ImageUtil;
import com.ixrotro.base.util.PermissionsUtil;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.activity.WebActivity;
import com.ixrotro.school.launcher.jsinterface.JsInterfaces;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The page's efunboxJS bridge, played from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * The controller is kept so that restart() can drive the old screen's lifecycle down before a
     * new one starts.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    JsInterfaces js;

    @Before
    public void setUp() {
        start();
    }

    private void start() {
        controller = MainScreenTest.startMain(new Intent());
        main = controller.get();
        js = (JsInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("efunboxJS");
    }

    /** Finishes the main screen and starts the app again through the launcher. */
    private void restart() {
        // Pause, stop and destroy run in the platform's order, so anything the screen saves while
        // closing is in place for the new start.
        controller.pause().stop().destroy();
        start();
    }

    private static Intent nextStarted() {
        // This takes the next intent off the application's queue, so each call consumes one and
        // returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void closeAppEndsTheApp() throws Throwable {
        MainScreenTest.fromPage(js::closeApp);
        assertTrue(main.isFinishing());
        // closeApp must both finish the screen and kill the app's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storageLastsThePageAndLocalStorageARestartUntilCleared() {
        js.setStorage("k", "page");
        assertEquals("page", js.getStorage("k"));
        // Page storage reads null once cleared, whereas local storage below reads "" after its
        // clear.
        js.clearStorage();
        assertNull(js.getStorage("k"));

        js.setLocalStorage("k", "kept");
        restart();
        assertEquals("kept", js.getLocalStorage("k"));
        js.clearLocalStorage();
        assertEquals("", js.getLocalStorage("k"));
    }

    @Test
    public void deviceValuesAndDeviceInfoPopup() throws Throwable {
        // A known system property reads the same as Build.VERSION.SDK_INT, and an unknown one
        // falls back to the given default.
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), js.getProperty("ro.build.version.sdk", "none"));
        assertEquals("none", js.getProperty("no.such.property", "none"));
        assertEquals(DeviceUuidFactory.getUuid(), js.getDeviceCode());
        assertEquals("5007", js.getAppCode());
        assertEquals("androidMobile", js.geOS());
        assertEquals(Build.MODEL, js.getSystemModel());
        // The MAC must be six lower-case hex pairs joined by colons.
        assertTrue(js.getMacAddress(), js.getMacAddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));

        MainScreenTest.fromPage(js::showDeviceInfo);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        String text = ((TextView) info.findViewById(com.ixrotro.base.R.id.deviceinfo)).getText().toString();
        assertTrue(text, text.contains(Build.MODEL) && text.contains("5007"));
    }

    /**
     * Writes an empty PNG file and registers its path in ImageUtil's store under the key, as a
     * cached web image would be.
     */
    private static File cachedImage(String key) throws Exception {
        File file = new File(ImageUtil.getImageCachePath(), key + ".png");
        new FileOutputStream(file).close();
        ImageUtil.setImageMMKV(key, file.getAbsolutePath());
        return file;
    }

    @Test
    public void clearWebImageByKeyAndClearWebView() throws Throwable {
        File a = cachedImage("a");
        File b = cachedImage("b");
        // Only the named key's file goes, and b remains for the clearWebView check.
        js.clearWebImageByKey("a");
        assertFalse(a.exists());
        assertTrue(b.exists());

        CookieManager.getInstance().setCookie("https://page.test", "session=1");
        // clearWebView also removes every remaining cached image and all cookies, besides clearing
        // the WebView's cache, history and form data.
        MainScreenTest.fromPage(js::clearWebView);
        assertFalse(b.exists());
        assertTrue(shadowOf(main.getWebView()).wasClearCacheCalled());
        assertTrue(shadowOf(main.getWebView()).wasClearHistoryCalled());
        assertTrue(shadowOf(main.getWebView()).wasClearFormDataCalled());
        assertNull(CookieManager.getInstance().getCookie("https://page.test"));
    }

    @Test
    public void mainColourStaysAfterARestart() throws Throwable {
        MainScreenTest.fromPage(() -> js.setMainBackGround("#336699"));
        // A six-digit colour becomes fully opaque, so "#336699" is 0xFF336699, and it must be the
        // same after the restart.
        assertEquals(0xFF336699, ((ColorDrawable) main.getPageRootFrame().getBackground()).getColor());
        restart();
        assertEquals(0xFF336699, ((ColorDrawable) main.getPageRootFrame().getBackground()).getColor());
    }

    @Test
    public void urlTimeoutAndToast() throws Throwable {
        MainScreenTest.fromPage(() -> js.setWebViewUrl("https://page.test/next"));
        assertEquals("https://page.test/next", shadowOf(main.getWebView()).getLastLoadedUrl());

        // A page start after the timeout is set, followed by the sleep and idle, lets the timeout
        // fire and show a dialog.
        MainScreenTest.fromPage(() -> js.setWebTimeOut("50"));
        shadowOf(main.getWebView()).getWebViewClient().onPageStarted(main.getWebView(), "https://page.test/next", null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MainScreenTest.fromPage(() -> js.showToast("saved"));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInstalledAppsAndStartsThem() throws Throwable {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // The shadow package manager adds com.other.app so that the check finds it, while
        // com.absent.app stays unknown.
        shadowOf(main.getPackageManager()).installPackage(other);
        assertTrue(js.checkAppInstall("com.other.app"));
        assertFalse(js.checkAppInstall("com.absent.app"));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A scheme link starts an ACTION_VIEW intent with that URI as data.
        MainScreenTest.fromPage(() -> js.startAppByScheme("otherapp://open?page=2"));
        Intent byScheme = nextStarted();
        assertEquals(Intent.ACTION_VIEW, byScheme.getAction());
        assertEquals(Uri.parse("otherapp://open?page=2"), byScheme.getData());

        // Extras come as a JSON array of key and value objects, and each becomes a string extra on
        // an ACTION_MAIN intent to the named class.
        MainScreenTest.fromPage(() -> js.startAppByIntent("com.other.app", "com.other.app.Main",
                "[{\"key\":\"user\",\"value\":\"7\"},{\"key\":\"mode\",\"value\":\"kids\"}]"));
        Intent byIntent = nextStarted();
        assertEquals(Intent.ACTION_MAIN, byIntent.getAction());
        assertEquals("com.other.app.Main", byIntent.getComponent().getClassName());
        assertEquals("com.other.app", byIntent.getComponent().getPackageName());
        assertEquals("7", byIntent.getStringExtra("user"));
        assertEquals("kids", byIntent.getStringExtra("mode"));
    }

    /** Asks for the type's permissions, which the manifest must declare, and answers as the user does. */
    private void permission(int type, String[] expected, int answer) throws Throwable {
        MainScreenTest.fromPage(() -> js.requestPermission(type));
        // Comparing the full list checks the exact permissions asked, in order.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(expected), Arrays.asList(asked));
        PackageInfo app = main.getPackageManager().getPackageInfo(main.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(app.requestedPermissions).containsAll(Arrays.asList(asked)));
        int[] results = new int[asked.length];
        Arrays.fill(results, answer);
        // The answer comes back under PermissionsUtil.CODE_MULTI_PERMISSION, and the page is then
        // called with 200 when granted or 201 otherwise, along with the type.
        main.onRequestPermissionsResult(PermissionsUtil.CODE_MULTI_PERMISSION, asked, results);
        String code = answer == PackageManager.PERMISSION_GRANTED ? "200" : "201";
        assertEquals("javascript:requestPermissionCallBack('" + code + "','" + type + "')", MainScreenTest.lastUrl(main));
    }

    @Test
    public void requestPermissionAsksAndAnswersThePage() throws Throwable {
        // These are denied first so that the type-0 request has permissions left to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PermissionsUtil.requestPermissions_13);
        permission(0, PermissionsUtil.requestPermissions_13, PackageManager.PERMISSION_GRANTED);
        // Type 1 asks for the install permission, and the denial is reported as 201.
        permission(1, PermissionsUtil.requestPermissionInstall, PackageManager.PERMISSION_DENIED);
        permission(3, PermissionsUtil.requestPermissionCamera, PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void privacyWindowFromThePageOpensTheAgreementPages() throws Throwable {
        MainScreenTest.fromPage(js::showMobilePrivacyServicesWindow);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        TextView content = window.findViewById(R.id.window_privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The window's three links must open the agreement pages in this order, each as a
        // WebActivity with the matching type in privacy_url.
        String[] types = {"privacy", "employ", "children"};
        assertEquals(types.length, links.length);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://web-tv.example/agreement?type=" + types[i] + "&style=android", web.getStringExtra("privacy_url"));
        }
        // Agreeing closes the window.
        window.findViewById(R.id.window_privacy_agree).performClick();
        assertFalse(window.isShowing());
    }
}
