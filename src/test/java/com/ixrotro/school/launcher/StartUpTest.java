/*
 * Drives the launcher's start-up under Robolectric. SplashActivity is built, its runtime
 * permission request is answered as granted, and the main looper is drained so that the privacy
 * window becomes the latest dialog. The helpers window, click and nextStarted read that dialog and
 * the application's queue of started intents, which the tests check after each click. Consent is
 * read back from MMKVUtil's "privacy_service" flag. The agreement links are followed into
 * WebActivity to check which URL each page loads.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.PermissionsUtil;
import com.ixrotro.school.launcher.activity.SplashActivity;
import com.ixrotro.school.launcher.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Start-up: permissions, the privacy window, consent and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /** Starts the launcher as the system does and answers the permission request with "allow". */
    static Activity startApp(Intent intent) {
        // setup() runs create, start and resume, so by the next line SplashActivity has already
        // made its permission request, if it makes one.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // With no request recorded, the grant is skipped and only the looper is drained.
        if (asked != null) {
            // One result per requested permission, all of them PERMISSION_GRANTED, so the result
            // array matches the request in length and order.
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Granting in the shadow application as well keeps later permission checks in line
            // with the result delivered on the next line.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        // Runs posted work so that the window, or the start of the next activity, has already
        // happened when the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Returns the latest dialog only while it is showing, so a dismissed window reads as null and
     * assertNull(window()) means that no window is up.
     */
    private static Dialog window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * After the click the looper is drained so that a dialog swap or activity start posted by the
     * click handler is visible to the next assertion.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one intent off the queue, so two calls in a row return two different starts,
     * or null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksPermissionsThenShowsPrivacyWindowWithThreeLinks() {
        // Built without startApp so that the permission request stays unanswered; the window must
        // not appear until the request is answered.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request must equal PermissionsUtil.requestPermissions_13 element by element, order
        // included.
        assertEquals(Arrays.asList(PermissionsUtil.requestPermissions_13),
                Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        assertNull(window());

        startApp(new Intent());
        TextView content = window().findViewById(R.id.window_privacy_content);
        Spanned text = (Spanned) content.getText();
        // getSpans returns the spans in text order, so links[1] is the middle one of the three
        // links expected.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        assertEquals("同意", ((TextView) window().findViewById(R.id.window_privacy_agree)).getText().toString());
    }

    @Test
    public void agreeStoresConsentOpensMainWithUrlAndNextStartSkipsWindow() {
        startApp(new Intent().putExtra("url", "https://page.test/a"));
        click(window(), R.id.window_privacy_agree);
        // The consent flag must be stored before MainActivity is started.
        assertTrue(MMKVUtil.getInstance().decodeBoolean("privacy_service"));
        Intent main = nextStarted();
        assertEquals("com.ixrotro.school.launcher.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("https://page.test/a", main.getStringExtra("url"));

        // Clears the recorded dialog from the first start, so window() below can only see a dialog
        // from the second start.
        ShadowDialog.reset();
        startApp(new Intent(Intent.ACTION_VIEW, Uri.parse("xyyf://open?url=https%3A%2F%2Fpage.test%2Fb")));
        assertNull(window());
        assertEquals("https://page.test/b", nextStarted().getStringExtra("url"));
    }

    @Test
    public void refuseShowsSecondWindowWhoseRefusalEndsTheApp() {
        Activity splash = startApp(new Intent());
        // A first refusal must show a second window whose text begins with the policy title, while
        // splash keeps running.
        click(window(), R.id.window_privacy_cancel);
        TextView content = window().findViewById(R.id.window_privacy_content);
        assertTrue(content.getText().toString().startsWith("《隐私政策》"));
        assertFalse(splash.isFinishing());

        // Refusing in the second window finishes splash and leaves the consent flag false.
        click(window(), R.id.window_privacy_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(MMKVUtil.getInstance().decodeBoolean("privacy_service"));
    }

    @Test
    public void agreeInSecondWindowGoesOnToMain() {
        startApp(new Intent());
        click(window(), R.id.window_privacy_cancel);
        click(window(), R.id.window_privacy_agree);
        assertTrue(MMKVUtil.getInstance().decodeBoolean("privacy_service"));
        assertEquals("com.ixrotro.school.launcher.activity.MainActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAgreementPageSetsTheWebViewDataDirectorySuffixInEachProcess() throws Exception {
        // Two rounds, each preceded by MainScreenTest.newProcess(); the suffix must equal
        // Application.getProcessName() in both rounds.
        for (int start = 0; start < 2; start++) {
            MainScreenTest.newProcess();
            startApp(new Intent());
            TextView content = window().findViewById(R.id.window_privacy_content);
            Spanned text = (Spanned) content.getText();
            // The first link is fired through onClick on the content view, without touch handling;
            // the intent it starts is then used to build WebActivity.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
            Robolectric.buildActivity(WebActivity.class, nextStarted()).setup();
            assertEquals(Application.getProcessName(), MainScreenTest.webViewDataDirectorySuffix());
        }
    }

    @Test
    public void eachAgreementLinkOpensWebActivityOnItsPage() {
        startApp(new Intent());
        TextView content = window().findViewById(R.id.window_privacy_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] types = {"privacy", "employ", "children"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(content);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            String url = "https://web-tv.example/agreement?type=" + types[i] + "&style=android";
            assertEquals(url, web.getStringExtra("privacy_url"));
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            ViewGroup frame = page.findViewById(R.id.activity_web_frame);
            // The WebView is read as the frame's first child, and its last loaded URL must equal
            // the "privacy_url" extra.
            assertEquals(url, shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
        }
    }
}
