/*
 * Exercises the full-screen VideoActivity and VideoTVActivity, the EVideoView hosted by
 * MainActivity, and the key-sequence popups, with media lengths registered in ShadowMediaPlayer so
 * that playback follows Robolectric's main-looper clock. start builds a screen with a VideoData
 * extra and gives its player a surface. tap, doubleTap, drag and key send input events, and idle
 * advances fake time so that bar visibility, positions and completion can be checked.
 * surfaceWhileShown is public and is also used by VideoBridgeTest.
 */
package com.ixrotro.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.TextureView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.ShowDeviceByKey;
import com.ixrotro.base.util.ShowUpdateUrlByKey;
import com.ixrotro.video.bean.VideoData;
import com.ixrotro.video.cusview.EVideoView;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;
import com.ixrotro.video.util.ShowVideoSettingByKey;
import com.ixrotro.school.launcher.MainScreenTest;
import com.ixrotro.school.launcher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** The full-screen phone and TV video screens, the video view, and the key-sequence popups. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VideoTest {

    /**
     * Each URL gets its own media info, registered by video() before use.
     */
    private static final String LESSON = "file:///sdcard/Movies/lesson1.mp4";
    private static final String SONG = "file:///sdcard/Movies/song2.mp4";

    /** The video's JSON as the page gives it; the file is on the device, so the player knows its length. */
    private static VideoData video(String url, String name, int durationMs) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 100));
        // Parsed with Gson into VideoData in the same form as the page's JSON.
        return new Gson().fromJson("{\"videoUrl\":\"" + url + "\",\"videoName\":\"" + name
                + "\",\"width\":640,\"height\":360,\"x\":20,\"y\":40}", VideoData.class);
    }

    /** Plays the device: the player's SurfaceView has a surface while it is in a window (Robolectric's never has). */
    public static void surfaceWhileShown(IjkVideoView player) {
        // The player's first child is expected to be a SurfaceView; with a different render view
        // the cast fails.
        SurfaceView render = (SurfaceView) player.getChildAt(0);
        Surface surface = new Surface(new SurfaceTexture(0));
        // Callbacks receive this holder, so the player gets a non-null Surface from getSurface.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Mirrors a device: callbacks registered on the shadow's holder are told of creation on
        // attach and of destruction on detach.
        View.OnAttachStateChangeListener device = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shadowOf(render).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(holder));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                shadowOf(render).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceDestroyed(holder));
            }
        };
        render.addOnAttachStateChangeListener(device);
        // If the view is already attached, the attach callback would never come, so creation is
        // reported at once.
        if (render.isAttachedToWindow()) device.onViewAttachedToWindow(render);
    }

    private static <T extends Activity> T start(Class<T> screen, VideoData data) {
        T activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("video_data", data)).setup().get();
        // The screen is already attached here, so surfaceWhileShown reports creation at once.
        surfaceWhileShown(activity.findViewById(R.id.activity_video_player));
        // 200 ms covers the 100 ms preparation delay, so the player is playing when start returns.
        idle(200);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void touch(Activity activity, int action, long time) {
        // At xhdpi, 960, 540 is the centre of the 960×540 dp screen.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 960, 540, 0));
    }

    private static void tap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, now);
        touch(activity, MotionEvent.ACTION_UP, now + 60);
        // Waiting 400 ms after the up lets delayed single-tap handling run before the caller
        // checks the bars.
        idle(400);
    }

    private static void doubleTap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        touch(activity, MotionEvent.ACTION_DOWN, now);
        touch(activity, MotionEvent.ACTION_UP, now + 60);
        // The second down comes 150 ms after the first, so the pair counts as one double tap.
        touch(activity, MotionEvent.ACTION_DOWN, now + 150);
        touch(activity, MotionEvent.ACTION_UP, now + 210);
        idle(400);
    }

    private static void drag(SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The target lies inside the padded track at the given fraction, e.g. 0.5 is halfway along
        // the usable width.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        // Down at the start of the track, a move to the target, then up there, spread over 200 ms
        // of event time.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    private static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // After each press, 50 ms of fake time let the screen act on it.
        idle(50);
    }

    @Test
    public void phoneScreenPlaysTapTogglesBarsDoubleTapPausesSeekbarSeeksEndFinishes() {
        VideoActivity screen = start(VideoActivity.class, video(LESSON, "第一课", 60000));
        IjkVideoView player = screen.getVideoView();
        View bottomBar = screen.findViewById(R.id.video_controller_bottom);
        assertTrue(player.isPlaying());
        assertEquals("第一课", ((TextView) screen.findViewById(R.id.video_controller_title)).getText().toString());
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        // One tap hides the bottom bar and the next shows it again.
        tap(screen);
        assertEquals(View.GONE, bottomBar.getVisibility());
        tap(screen);
        assertEquals(View.VISIBLE, bottomBar.getVisibility());

        // A double tap pauses and the next resumes.
        doubleTap(screen);
        assertFalse(player.isPlaying());
        doubleTap(screen);
        assertTrue(player.isPlaying());

        SeekBar bar = screen.findViewById(R.id.video_controller_seekbar);
        // Half of a 60000 ms video is 30000, within a second.
        drag(bar, 0.5f);
        assertEquals(30000, player.getCurrentPosition(), 1000);
        assertTrue(player.isPlaying());
        assertFalse(screen.isFinishing());

        // 31000 ms from about 30000 passes the end, so the screen finishes.
        idle(31000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tvScreenSeeksWithDpadTogglesWithEnterAndPausesOnNetworkLossUntilRetry() {
        VideoTVActivity screen = start(VideoTVActivity.class, video(SONG, "儿歌", 120000));
        IjkVideoView player = screen.getVideoView();
        SeekBar bar = screen.findViewById(R.id.video_controller_seekbar);
        idle(10000);

        // The bar's progress is read as a position in ms and used as the baseline for the D-pad
        // seeks.
        int at = bar.getProgress();
        // Right moves 2000 ms forward and left moves back, both while playing.
        key(screen, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(at + 2000, player.getCurrentPosition(), 50);
        key(screen, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(at, player.getCurrentPosition(), 100);
        assertTrue(player.isPlaying());
        // Enter toggles between pause and play.
        key(screen, KeyEvent.KEYCODE_ENTER);
        assertFalse(player.isPlaying());
        key(screen, KeyEvent.KEYCODE_ENTER);
        assertTrue(player.isPlaying());

        // what the network receiver does on a loss: the status first, then the screen's hook
        BaseConsts.setNetWorkStatus(false);
        screen.onAppDisconnect();
        assertFalse(player.isPlaying());
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        View retry = window.findViewById(com.ixrotro.base.R.id.window_network_error_refresh);
        // With the network down, retry only shows a toast; the window stays up and the player
        // stays paused.
        retry.performClick();
        idle(50);
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertTrue(window.isShowing());
        assertFalse(player.isPlaying());

        // Once the status is back and the screen is told, retry closes the window and resumes
        // playback.
        BaseConsts.setNetWorkStatus(true);
        screen.onAppWifiConnect();
        retry.performClick();
        assertFalse(window.isShowing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void keySequenceInDebugBuildOpensPlayerSettingsThatSetEngineAndRenderOfEVideoView() {
        MainActivity main = MainScreenTest.startMain(new Intent()).get();
        BaseConsts.setDebug(true);
        EVideoView video = main.getVideoView();
        surfaceWhileShown((IjkVideoView) video.getChildAt(0));
        // The view is attached to the root frame by hand, after the surface hook, so that it gets
        // a surface.
        main.getPageRootFrame().addView(video);
        video.setVideoData(video(LESSON, "第一课", 60000));
        video.start();
        idle(5000);

        // a key outside the sequence first: the recognisers' state lives as long as the process
        int[] keys = {KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
                KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
                KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN};
        // Only down events are sent, each followed by a drain of the looper.
        for (int key : keys) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            idle(0);
        }
        idle(0);
        Dialog window = ShadowDialog.getLatestDialog();
        assertTrue(window.isShowing());
        RadioButton ijk = window.findViewById(R.id.video_setting_player_type_ijk);
        RadioButton surface = window.findViewById(R.id.video_setting_render_surface_view);
        // Both defaults are checked when the window opens: the ijk engine and the surface render.
        assertTrue(ijk.isChecked() && surface.isChecked());

        window.findViewById(R.id.video_setting_player_type_android).performClick();
        window.findViewById(R.id.video_setting_render_texture_view).performClick();
        int at = video.getCurrentPosition();
        window.findViewById(R.id.video_setting_submit).performClick();
        assertFalse(window.isShowing());
        // After submit the engine is 1 and the render 2, and the render view has become a
        // TextureView.
        assertEquals(1, video.getPlayerType());
        assertEquals(2, video.getRenderType());
        assertTrue(((ViewGroup) video.getChildAt(0)).getChildAt(0) instanceof TextureView);
        idle(1100);
        // 1100 ms equals 100 ms of preparation plus 1000 ms of play, so playback resumes from the
        // position before the switch.
        assertEquals(at + 1000, video.getCurrentPosition(), 100);
    }

    @Test
    public void aPlaybackErrorClosesThePhoneAndTheTvScreen() {
        String broken = "file:///sdcard/Movies/broken.mp4";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 100);
        // The same info object, with its error 3000 ms in, is used for both screens.
        info.scheduleErrorAtOffset(3000, 1, -1004);
        for (Class<? extends Activity> screen : Arrays.asList(VideoActivity.class, VideoTVActivity.class)) {
            VideoData data = video(broken, "坏视频", 60000);
            // Registered after video(), so this info with its error replaces the plain one for the
            // same URL.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(broken)), info);
            Activity shown = start(screen, data);
            assertFalse(shown.isFinishing());
            // 4000 ms passes the 3000 ms error point.
            idle(4000);
            // The screen's class name is the message, to show which screen stayed open.
            assertTrue(screen.getSimpleName(), shown.isFinishing());
        }
    }

    @Test
    public void anEVideoViewFromALayoutPlaysItsVideo() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built with an empty attribute set, as when the view is inflated from a layout.
        EVideoView view = new EVideoView(host, Robolectric.buildAttributeSet().build());
        List<String> heard = new ArrayList<>();
        view.setVideoListener(new EVideoView.VideoPlayerListener() {
            public void onCompletion() { heard.add("completion"); }
            public boolean onError(int what, int extra) { return true; }
            public boolean onInfo(int what, int extra) { return false; }
            public void onPrepared() { heard.add("prepared"); }
            public void onSeekComplete() { }
        });
        // The surface hook goes in before setContentView, so attaching the view reports the
        // surface.
        surfaceWhileShown((IjkVideoView) view.getChildAt(0));
        host.setContentView(view);
        view.setVideoData(video(SONG, "儿歌", 3000));
        view.start();
        // 4000 ms covers the 100 ms preparation and the 3000 ms length, so prepared and completion
        // must each be heard once, in that order.
        idle(4000);
        assertEquals("儿歌", ((TextView) view.findViewById(R.id.video_controller_title)).getText().toString());
        assertEquals(Arrays.asList("prepared", "completion"), heard);
    }

    /** Presses each key: its down and then its up event. */
    private static void press(Consumer<KeyEvent> to, int... keys) {
        // Each key sends a down and then an up, with a looper drain after each pair.
        for (int key : keys) {
            to.accept(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            to.accept(new KeyEvent(KeyEvent.ACTION_UP, key));
            idle(0);
        }
    }

    /** An activity forwarding its key ups too: each press still counts once and each popup opens. */
    @Test
    public void keySequencesCountAPressOnceWhenItsUpIsForwardedToo() {
        MainActivity main = MainScreenTest.startMain(new Intent()).get();
        int up = KeyEvent.KEYCODE_VOLUME_UP, down = KeyEvent.KEYCODE_VOLUME_DOWN, other = KeyEvent.KEYCODE_0;
        List<String> shown = new ArrayList<>();
        // The sequence follows an unrelated key, and the settings callback must run exactly once
        // even though ups are forwarded as well.
        press(e -> ShowVideoSettingByKey.dispatchKeyEvent(e, main, () -> shown.add("settings")),
                other, up, down, down, up, up, down, down);
        assertEquals(Arrays.asList("settings"), shown);
        // Each popup has its own sequence of volume keys; each one must open its dialog, found by
        // a view id in that dialog.
        press(e -> ShowUpdateUrlByKey.dispatchKeyEvent(e, main, url -> { }), other, down, up, up, down, up, up, up);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.ixrotro.base.R.id.window_update_url_update) != null);
        press(e -> ShowDeviceByKey.dispatchKeyEvent(e, main), other, up, up, down, down, up, down, down);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(com.ixrotro.base.R.id.deviceinfo) != null);
    }
}
