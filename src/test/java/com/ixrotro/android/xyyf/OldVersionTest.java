/*
 * Tests the older consent screens and web shell under Robolectric, and holds helpers the pay and
 * login tests reuse: newProcess resets static state, startMain builds MainActivity as the top task
 * and idles the looper, and lastUrl idles then reads the WebView's last loaded URL. Tests drive
 * the screens by clicks, key events, broadcasts and network changes, then check toasts, dialogs,
 * preferences, started activities and the URL the page received. query rebuilds the query string
 * MainActivity appends to its start URL from the device UUID and display size, so URL checks match
 * whatever display the test runs with.
 */
package com.ixrotro.android.xyyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrotro.android.xyyf.activity.AgreementActivity;
import com.ixrotro.android.xyyf.activity.DialogActivity;
import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.interfaces.EfunboxPayInterfaces;
import com.ixrotro.android.xyyf.interfaces.JsInterfaces;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.SPutil;
import com.cncoderx.wheelview.WheelView;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.school.launcher.MainScreenTest;

import java.util.Calendar;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The older version's consent screens and web shell, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {

    /**
     * The Robolectric application, used here for preferences and broadcasts.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        newProcess();
    }

    /** Resets what a new process starts with: the older version's static state, and the device's ANDROID_ID. */
    public static void newProcess() {
        // ContextUtil holds a static context and network state that outlive a test in the same
        // JVM; clearing the context and marking the network up returns them to their start values.
        ContextUtil.setContext(null);
        ContextUtil.setmNetWorkState(true);
        // A fixed ANDROID_ID gives each test that calls this the same device identity.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    /** Starts the old main screen as the system does, as the top of the app's task. */
    public static MainActivity startMain(Intent intent) {
        // A single running task whose top is MainActivity is registered on the shadow
        // ActivityManager, so any lookup of the app's tasks during setup finds the main screen at
        // the top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the start URL load posted during setup run before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static String lastUrl(MainActivity main) {
        // Loads such as javascript: calls may be queued on the main looper, so they are run before
        // the last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getWebView()).getLastLoadedUrl();
    }

    private String query(Activity main) {
        // Worked example: with UUID u on a 320 by 470 display this gives
        // appCode=5007&uuid=u&width=320&height=470&version=91003, which tests append to the
        // expected start URL.
        return "appCode=5007&uuid=" + DeviceUuidFactory.getUuid() + "&width=" + main.getResources().getDisplayMetrics().widthPixels
                + "&height=" + main.getResources().getDisplayMetrics().heightPixels + "&version=91003";
    }

    private static String nextStarted() {
        // Takes the next started intent off Robolectric's queue, so a second call after a single
        // start returns null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void agreementLinksOpenTheirPagesCancelEndsAgreeStoresConsentAndOpensMain() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        TextView text = agreement.findViewById(R.id.privacy_context);
        Spanned spanned = (Spanned) text.getText();
        // The privacy text holds two clickable spans; the second opens the private protocol page
        // in a WebView added as the root's second child.
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);
        FrameLayout root = agreement.findViewById(R.id.privacy_root);
        assertEquals("http://agreement.example/res/protocol/private.htm", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
        // Back removes that WebView and leaves only the root's first child.
        agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, root.getChildCount());
        // Cancel finishes the screen without starting anything.
        agreement.findViewById(R.id.privacy_cancel).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(null, nextStarted());

        AgreementActivity again = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // Agree stores true under "privacy" and starts MainActivity.
        again.findViewById(R.id.privacy_ok).performClick();
        assertTrue(SPutil.getPrefBoolean(app, "privacy", false));
        assertEquals(MainActivity.class.getName(), nextStarted());

        // With "privacy" now stored, a new agreement screen finishes during setup and goes
        // straight on to MainActivity.
        assertTrue(Robolectric.buildActivity(AgreementActivity.class).setup().get().isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted());
    }

    @Test
    public void dialogAgreeStoresConsentAndCancelEndsTheProcess() {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        // The dialog screen shows no title bar.
        assertEquals(View.GONE, dialog.findViewById(android.R.id.title).getVisibility());
        // OK stores true under "privacyOK" and finishes the screen.
        dialog.findViewById(R.id.activity_dialog_ok).performClick();
        assertTrue(SPutil.getPrefBoolean(app, "privacyOK", false));
        assertTrue(dialog.isFinishing());

        Robolectric.buildActivity(DialogActivity.class).setup().get().findViewById(R.id.activity_dialog_cancel).performClick();
        // Cancel kills this process; ShadowProcess records the kill so the JVM keeps running and
        // the test can check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void mainLoadsItsUrlWithTheQueryRegistersTwoBridgesAndSendsKeysToThePage() {
        MainActivity main = startMain(new Intent());
        assertEquals("https://web-tv.example?" + query(main), lastUrl(main));
        // Two bridges are registered for the page: efunboxJS and efunboxPay.
        assertTrue(shadowOf(main.getWebView()).getJavascriptInterface("efunboxJS") instanceof JsInterfaces);
        assertTrue(shadowOf(main.getWebView()).getJavascriptInterface("efunboxPay") instanceof EfunboxPayInterfaces);
        // Compatibility mode lets the https page load some http content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, main.getWebView().getSettings().getMixedContentMode());

        // Back down and back up both go to the page as boxEventHandler calls, and the screen stays
        // open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:boxEventHandler('key_down','KEY_BACK')", lastUrl(main));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:boxEventHandler('key_up','KEY_BACK')", lastUrl(main));
        assertFalse(main.isFinishing());
        // Arrow keys are named to the page as well, DPAD_LEFT as KEY_LEFT.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("javascript:boxEventHandler('key_down','KEY_LEFT')", lastUrl(main));

        // A url extra replaces the default start page, with the same query appended.
        MainActivity fromExtra = startMain(new Intent().putExtra("url", "https://web-tv.example/app?"));
        assertEquals("https://web-tv.example/app?" + query(main), lastUrl(fromExtra));
        MainActivity fromLink = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("xyyf://open?url=https%3A%2F%2Fweb-tv.example%2Fdeep%3F")));
        assertEquals("https://web-tv.example/deep?" + query(main), lastUrl(fromLink));
        // a url of another host, or not over https, leaves the default page
        for (String url : new String[]{"https://page.test/app?", "http://web-tv.example/app?"}) {
            assertEquals("https://web-tv.example?" + query(main), lastUrl(startMain(new Intent().putExtra("url", url))));
        }
    }

    @Test
    public void networkLossShowsTheWindowWhichWaitsForTheNetworkAndWhoseExitEndsTheScreens() {
        MainActivity main = startMain(new Intent());
        // Reporting no network (-1) shows the disconnect window.
        MainScreenTest.network(-1);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        // about:blank is loaded so the next check shows the retry button does not reload the page
        // while the network is down.
        main.getWebView().loadUrl("about:blank");
        window.findViewById(R.id.window_disconnect_network_relase).performClick();
        // Retry with no network only shows a toast.
        assertEquals("请检查网络连接状况", ShadowToast.getTextOfLatestToast());
        assertEquals("about:blank", lastUrl(main));

        // When Wi-Fi returns, the window closes and the page reloads its start URL with the query.
        MainScreenTest.network(ConnectivityManager.TYPE_WIFI);
        assertFalse(window.isShowing());
        assertEquals("https://web-tv.example?" + query(main), lastUrl(main));

        // A second loss shows the same window again rather than a new one.
        MainScreenTest.network(-1);
        assertTrue(window.isShowing());
        // Exit from the window finishes the main screen.
        window.findViewById(R.id.window_disconnect_network_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void closeMainAndPlayerTimeBroadcastsDoWhatTheReceiverSays() {
        MainActivity main = startMain(new Intent());
        // The player-time extras reach videoTimeRecord as id, time and the post flag each wrapped
        // in JSON.parse, then the module type as a quoted string: here 7, 120, 1 and "video".
        app.sendBroadcast(new Intent("com.ixrotro.mobile.notification.playertime").putExtra("over_time", "120")
                .putExtra("over_id", "7").putExtra("over_neetpost", "1").putExtra("over_moduletype", "video"));
        assertEquals("javascript:videoTimeRecord(JSON.parse(\"7\"),JSON.parse(\"120\"),JSON.parse(\"1\"),\"video\")", lastUrl(main));

        app.sendBroadcast(new Intent("com.ixrotro.mobile.close.main"));
        // Idles so the close broadcast is delivered before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void huaweiSignInResultReachesItsFailurePath() {
        MainActivity main = startMain(new Intent());
        // Request code 8888 with RESULT_OK and an empty intent ends on the sign-in failure toast
        // carrying 2001.
        main.getPersenter().onActivityResult(8888, Activity.RESULT_OK, new Intent());
        assertEquals("登录失败:2001", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends key downs only, idling after each so the screen handles one key before the next
     * arrives.
     */
    private static void keys(Activity main, int... codes) {
        for (int code : codes) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void keySequencesShowDeviceInfoThePlayerSettingWhichIsStoredAndTheUrlEditor() {
        MainActivity main = startMain(new Intent());
        int up = KeyEvent.KEYCODE_DPAD_UP, down = KeyEvent.KEYCODE_DPAD_DOWN, left = KeyEvent.KEYCODE_DPAD_LEFT, right = KeyEvent.KEYCODE_DPAD_RIGHT;
        // Up, right, down, left, sent twice, opens the device info dialog, which shows the UUID,
        // version 91003 and the player name.
        keys(main, up, right, down, left, up, right, down, left);
        String info = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.deviceinfo)).getText().toString();
        assertTrue(info, info.contains(DeviceUuidFactory.getUuid()) && info.contains("91003") && info.contains("IJKPlayer播放器"));

        // Up, left, down, right, sent twice, opens the player setting dialog; clicking the video
        // option stores 2 under video_type.
        keys(main, up, left, down, right, up, left, down, right);
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_rg_video).performClick();
        assertEquals(2, SPutil.getPrefInt(app, "video_type", 0));

        // Up, down, left, left, up, down, right, right opens the URL editor, whose button loads
        // the typed URL straight into the page with no query.
        keys(main, up, down, left, left, up, down, right, right);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.window_debugurl_edit)).setText("https://other.test/");
        ShadowDialog.getLatestDialog().findViewById(R.id.window_debugurl_btn).performClick();
        assertEquals("https://other.test/", lastUrl(main));
    }

    private static View showDate(MainActivity main, int type) {
        // The picker is added as the root view's last child, which is why that child is returned.
        main.getPersenter().showDateView(type);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getRootView().getChildAt(main.getRootView().getChildCount() - 1);
    }

    @Test
    public void datePickerOpensOnTodayGivesEachMonthItsDaysAndSendsTheChosenDate() {
        MainActivity main = startMain(new Intent());
        Calendar today = Calendar.getInstance();
        View picker = showDate(main, 1);
        WheelView year = picker.findViewById(R.id.date_whell_y), month = picker.findViewById(R.id.date_whell_m), day = picker.findViewById(R.id.date_whell_d);
        // Each wheel opens on today and shows its number with its unit suffix.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
                year.getText() + "" + month.getText() + day.getText());
        // OK sends the year, the 1-based month and the day to getAndroidDate and removes the
        // picker from its parent.
        picker.findViewById(R.id.date_ok).performClick();
        assertEquals("javascript:getAndroidDate('" + today.get(Calendar.YEAR) + "','" + (today.get(Calendar.MONTH) + 1) + "','"
                + today.get(Calendar.DAY_OF_MONTH) + "')", lastUrl(main));
        assertNull(picker.getParent());

        picker = showDate(main, 1);
        year = picker.findViewById(R.id.date_whell_y); month = picker.findViewById(R.id.date_whell_m); day = picker.findViewById(R.id.date_whell_d);
        // Today's year sits at index 50, so 2028 is at 2028 minus the year plus 50; in 2025 that
        // is index 53.
        year.setCurrentIndex(2028 - today.get(Calendar.YEAR) + 50);
        month.setCurrentIndex(0);
        // Index 30 is the 31st in January; moving to February of 2028, a leap year, brings the day
        // down to 29.
        day.setCurrentIndex(30);
        month.setCurrentIndex(1);
        assertEquals("29日", day.getText().toString());
        month.setCurrentIndex(2);
        // The 31st in March, then April brings it down to 30, so OK sends 2028, 4 and 30.
        day.setCurrentIndex(30);
        month.setCurrentIndex(3);
        assertEquals("30日", day.getText().toString());
        picker.findViewById(R.id.date_ok).performClick();
        assertEquals("javascript:getAndroidDate('2028','4','30')", lastUrl(main));

        // Type 2 hides the year wheel and the title.
        picker = showDate(main, 2);
        assertEquals(View.GONE, picker.findViewById(R.id.date_whell_y).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.date_title).getVisibility());
        // Cancel removes the picker and sends nothing, so the page's last URL is still the April
        // date.
        picker.findViewById(R.id.date_cancel).performClick();
        assertNull(picker.getParent());
        assertEquals("javascript:getAndroidDate('2028','4','30')", lastUrl(main));
    }
}
