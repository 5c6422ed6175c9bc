/*
 * Tests two main-screen behaviours: efunboxjs links that show and hide a loading view stacked over
 * the WebView, and the audio focus the screen holds, whose loss is passed to the page as a
 * JavaScript call.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ixrotro.base.cusview.CusLoadingView;
import com.ixrotro.school.launcher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

/** The page's loading links and the audio focus, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PageLoadingAudioFocusTest {

    @Test
    public void pageLinksShowTheLoadingViewOverThePageAndHideIt() {
        MainActivity main = MainScreenTest.startMain(new Intent()).get();
        FrameLayout root = main.getPageRootFrame();
        View loading = null;
        // The loading view is found by type among the page frame's children; the last match wins.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CusLoadingView) {
                loading = root.getChildAt(i);
            }
        }
        assertEquals(View.GONE, loading.getVisibility());

        // The WebView hands the page's links to its client.
        WebViewClient client = shadowOf(main.getWebView()).getWebViewClient();
        // The client takes the link and shows the view, through a post that the idle below runs.
        client.shouldOverrideUrlLoading(main.getWebView(), "efunboxjs://showLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        // A higher child index draws later, so the loading view covers the WebView.
        assertTrue(root.indexOfChild(loading) > root.indexOfChild(main.getWebView()));

        client.shouldOverrideUrlLoading(main.getWebView(), "efunboxjs://hideLoading");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void anotherAppTakingAudioFocusReachesThePage() {
        MainActivity main = MainScreenTest.startMain(new Intent()).get();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The screen requested focus for the music stream when it started; the listener of that
        // request is what the system would call.
        ShadowAudioManager.AudioFocusRequest held = shadowOf(audio).getLastAudioFocusRequest();
        assertEquals(AudioManager.STREAM_MUSIC, held.streamType);

        // The system tells the holder it lost focus to an app that took it for good.
        held.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // AUDIOFOCUS_LOSS is -1, passed to the page as the string '-1'.
        assertEquals("javascript:onAudioFocusChange('-1')", MainScreenTest.lastUrl(main));
    }
}
