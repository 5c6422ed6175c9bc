/*
 * Forces an uncaught exception on the main thread after the main screen has started, then follows
 * what the app's default handler does. In normal mode the process is killed and a
 * CrashDialogActivity is started, whose buttons restart the launcher or end the app. In debug mode
 * a DebugSafeModeTipActivity is started instead; its log list shows the crash and can copy it to
 * the clipboard. A last test calls DateUtil and QRCodeUtil directly.
 */
package com.ixrotro.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrotro.base.activity.CrashDialogActivity;
import com.ixrotro.base.crash.DebugSafeModeTipActivity;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DateUtil;
import com.ixrotro.base.util.QRCodeUtil;
import com.ixrotro.school.launcher.MainScreenTest;
import com.ixrotro.school.launcher.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.Calendar;

/**
 * An uncaught exception opens the crash screen, or in debug mode the safe-mode screen with its log;
 * the base utilities answer without one.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashTest {

    /**
     * The log check finds the crash by this text.
     */
    static final String MESSAGE = "crash made by the test";

    /** Throws on the main thread; the exception leaves the looper and goes where the runtime hands it. */
    private static void crashOnMainThread() {
        // The throw happens inside a posted message, as a real crash on the UI thread would.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException(MESSAGE);
        });
        try {
            // Robolectric rethrows the message's exception out of idle(), so control reaches the
            // catch below.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the exception did not leave the main looper");
        } catch (IllegalStateException e) {
            // Hands the exception to the installed default handler with the main thread, as the
            // runtime would, so the app's own crash handling runs.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), e);
        }
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start
        // in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void crashOpensCrashScreenWhoseRestartStartsTheLauncherAndExitEndsTheApp() {
        // The app has to be running with its main screen for the crash handler to act as in use.
        MainScreenTest.startMain(new Intent());
        crashOnMainThread();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent crash = nextStarted();
        assertEquals(CrashDialogActivity.class.getName(), crash.getComponent().getClassName());

        // Clears the kill caused by the crash, so the later wasKilled check can only pass through
        // the exit button.
        ShadowProcess.clearKilledProcesses();
        CrashDialogActivity screen = Robolectric.buildActivity(CrashDialogActivity.class, crash).setup().get();
        screen.findViewById(R.id.activity_crash_dialog_restart).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.findViewById(R.id.activity_crash_dialog_exitapp).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void debugCrashOpensSafeModeScreenWhoseLogListShowsTheCrashAndCopiesIt() {
        MainScreenTest.startMain(new Intent());
        // Debug mode sends the crash to the safe-mode screen instead of the crash dialog.
        BaseConsts.setDebug(true);
        crashOnMainThread();
        Intent tip = nextStarted();
        assertEquals(DebugSafeModeTipActivity.class.getName(), tip.getComponent().getClassName());

        DebugSafeModeTipActivity screen = Robolectric.buildActivity(DebugSafeModeTipActivity.class, tip).setup().get();
        screen.findViewById(R.id.log).performClick();
        // Runs the log loading started by the click before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        String log = ((TextView) row.findViewById(R.id.content)).getText().toString();
        assertTrue(log, log.contains("IllegalStateException: " + MESSAGE));

        // The copy button of the row must put the same text that the row shows on the clipboard.
        row.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(log, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void timeScopeIsTheNextTwentyMinutesAndAQrCodeWithoutContentIsNull() {
        // The current hour and minute must be in scope; one hour later must not. Near midnight the
        // hour wraps, e.g. 23:30 becomes 0:30.
        Calendar at = Calendar.getInstance();
        assertTrue(DateUtil.isCurrentInTimeScope(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        at.add(Calendar.MINUTE, 60);
        assertFalse(DateUtil.isCurrentInTimeScope(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
        // Called with no content, the QR code builder returns null.
        assertNull(QRCodeUtil.createQRCode());
    }
}
