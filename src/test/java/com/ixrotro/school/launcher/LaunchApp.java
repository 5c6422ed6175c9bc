/*
 * Starts the launcher activity once and prints what a user would see. main runs the launch test
 * through JUnitCore and prints any failure traces. It exits 0 only if the test passed. launch sets
 * ANDROID_ID, builds the launcher activity, idles the main looper and prints the screen with show.
 * If a permission was asked, it grants it, reports the grant to the activity and prints again.
 * show prints the activity's views, each showing dialog, the latest toast and the next started
 * intent. dump walks visible views depth-first with growing indent.
 */
package com.ixrotro.school.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The app's start, outside the normal test run (its name doesn't match Surefire's includes):
 * starts the manifest's launcher activity under Robolectric as a 1920x1080 device, lets the main
 * looper run, and prints each window that shows; a permission request is answered "allow", as a
 * user would.
 *   mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LaunchApp {

    public static void main(String[] args) {
        // runClasses honours @RunWith and @Config, so the test runs under Robolectric as
        // configured.
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the run passed, so a caller can tell success from failure.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // The device's ANDROID_ID, which Robolectric's lacks, set before the (lazily created) app starts.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher activity is found from the manifest through the package manager, then
        // loaded by class name so that any launcher works.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume, and visible() attaches the window so that views
        // report real visibility to dump.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("application: " + app.getClass().getName());
        show(activity);

        // Only the last request is answered, so an earlier one that was not repeated goes
        // unanswered.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permissions asked: " + Arrays.toString(asked.requestedPermissions) + " -> allow");
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            // Every permission gets PERMISSION_GRANTED under the request's own code, as if the
            // user pressed allow.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            shadowOf(Looper.getMainLooper()).idle();
            show(activity);
        }
    }

    private static void show(Activity activity) {
        Activity top = activity;
        // peek leaves the intent queued, so printing it does not consume it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        System.out.println("== activity " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        dump(top.getWindow().getDecorView(), "  ");
        // getShownDialogs also keeps dialogs that were dismissed, hence the isShowing filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getName());
                dump(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        if (next != null && next.getComponent() != null) {
            System.out.println("== started " + next.getComponent() + " " + next.getExtras());
        }
    }

    private static void dump(View v, String indent) {
        // Returning here skips the whole subtree, so children of a hidden view are never printed.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder out = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry throw a runtime exception here, and such ids are
                // printed as hex instead.
                out.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            CharSequence text = ((TextView) v).getText();
            out.append(" \"").append(text).append('"');
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                // Each clickable span adds its covered text, so a privacy window's links appear by
                // name.
                for (ClickableSpan link : spanned.getSpans(0, text.length(), ClickableSpan.class)) {
                    out.append(" link:").append(text.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)));
                }
            }
        }
        System.out.println(out);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are printed two spaces deeper than their parent, in child order.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
