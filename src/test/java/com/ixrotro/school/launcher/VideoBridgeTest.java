/*
 * Exercises the "efunboxVideo" JavaScript interface on MainActivity's WebView, calling each method
 * from a separate "JavaBridge" thread while the main looper is drained, as on a device. setUp
 * starts MainActivity through MainScreenTest.startMain, fetches the interface and the EVideoView,
 * and gives the player a surface while it is attached to a window. json registers a media length
 * with ShadowMediaPlayer before building the page's JSON, so that preparation, position and
 * completion follow the fake clock advanced by idle. Messages from the view to the page are read
 * back by sent as the WebView's last loaded "javascript:" URL.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrotro.base.util.SizeUtils;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.jsinterface.VideoInterfaces;
import com.ixrotro.video.R;
import com.ixrotro.video.VideoTest;
import com.ixrotro.video.cusview.EVideoView;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/** The page's efunboxVideo bridge: the video laid over the page, called from the WebView's bridge thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VideoBridgeTest {

    /**
     * File URLs on the device; ShadowMediaPlayer keys its media info by data source, so json must
     * register each URL before it is played.
     */
    static final String LESSON = "file:///sdcard/Movies/lesson1.mp4";
    static final String SONG = "file:///sdcard/Movies/song2.mp4";

    /**
     * Kept so that videoTypeOutlivesARestart can pause, stop and destroy the first activity.
     */
    ActivityController<MainActivity> controller;
    MainActivity main;
    VideoInterfaces video;
    EVideoView view;

    @Before
    public void setUp() {
        controller = MainScreenTest.startMain(new Intent());
        main = controller.get();
        video = (VideoInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("efunboxVideo");
        view = main.getVideoView();
        // Robolectric's SurfaceView never gets a surface on its own, so the player's render view
        // is given one for as long as it is attached.
        VideoTest.surfaceWhileShown((IjkVideoView) view.getChildAt(0));
    }

    /** The video's JSON as the page gives it; the file is on the device, so the player knows its length. */
    static String json(String url, String name, int durationMs, String poster) {
        // Has to run before the player opens the URL; MediaInfo(durationMs, 100) sets the length
        // and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(durationMs, 100));
        // Size and place are in dp; tests compare against dp() of the same numbers, e.g. x 100
        // becomes dp(100) plus the WebView's x.
        return "{\"videoUrl\":\"" + url + "\",\"videoName\":\"" + name + "\",\"videoImg\":\"" + poster
                + "\",\"width\":320,\"height\":180,\"x\":100,\"y\":50}";
    }

    /** A poster image in the app's cache, as downloaded there. */
    static String poster(String name, int width, int height) throws Exception {
        // Written as a PNG of the given size; the different sizes used, 160×90 and 90×90, let
        // tests tell which poster is shown.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The page's call, on the bridge thread; the main thread runs meanwhile, as on a device. */
    static <T> T page(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        // The main looper keeps running until the bridge call finishes, so work that the call
        // posts to the main thread runs even while the bridge thread waits on it.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the call, 100 ms more of fake time let delayed main-thread work settle; playback
        // advances by the same 100 ms, which the position tolerances allow for.
        idle(100);
        // An exception thrown by the call comes back wrapped in an ExecutionException.
        return task.get();
    }

    static void page(Runnable call) throws Exception {
        // Executors.callable wraps the Runnable so that it returns null and goes through the same
        // thread and looper handling.
        page(Executors.callable(call));
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String sent() {
        // Due tasks run first, so a message just posted to the page has been loaded before the URL
        // is read.
        idle(0);
        return shadowOf(main.getWebView()).getLastLoadedUrl();
    }

    int dp(float dp) {
        // Tests compare view geometry in pixels, so each JSON dp value passes through the same
        // conversion with main's resources.
        return SizeUtils.dp2px(main, dp);
    }

    ImageView posterView() {
        return view.findViewById(R.id.video_controller_poster);
    }

    /** Waits for Glide, which decodes on its own threads, to show the poster. */
    int posterWidth() throws Exception {
        // Up to 100 rounds of 20 ms real sleep plus 10 ms of fake time; if the drawable is still
        // null after that, the next line throws a NullPointerException.
        for (int i = 0; i < 100 && posterView().getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        return posterView().getDrawable().getIntrinsicWidth();
    }

    /** Opens the lesson and lets it play 2 s. */
    void playLesson() throws Exception {
        String json = json(LESSON, "第一课", 10000, poster("lesson.png", 160, 90));
        page(() -> video.initVideoView(json));
        page(() -> video.videoStart());
        // 2000 ms of fake time, so the lesson stands at about 2 s when playLesson returns.
        idle(2000);
    }

    @Test
    public void initPlacesThePosterOverThePageAndStartPlaysItToTheEnd() throws Exception {
        String json = json(LESSON, "第一课", 10000, poster("lesson.png", 160, 90));
        page(() -> video.initVideoView(json));
        // JSON coordinates are relative to the WebView, so the left edge adds the WebView's x
        // offset.
        assertEquals(dp(100) + (int) main.getWebView().getX(), view.getLeft());
        assertEquals(dp(50), view.getTop());
        assertEquals(dp(320), view.getWidth());
        assertEquals(dp(180), view.getHeight());
        ViewGroup root = main.getPageRootFrame();
        // The video must come after the WebView in the root frame's child order, so that it is
        // drawn over the page.
        assertTrue(root.indexOfChild(view) > root.indexOfChild(main.getWebView()));
        assertEquals(View.VISIBLE, posterView().getVisibility());
        // The 160-pixel poster is expected to show at the view's width, dp(320).
        assertEquals(dp(320), posterWidth());
        assertEquals("javascript:videoPrepared()", sent());

        page(() -> video.videoStart());
        idle(100);
        assertEquals(View.GONE, posterView().getVisibility());
        idle(5000);
        // About 5100 ms of play after start; the 200 ms tolerance covers preparation and the extra
        // idle inside page().
        assertEquals(5000, (int) page(() -> video.videoCurrentPosition()), 200);
        idle(5000);
        // The remaining 5000 ms reach the 10000 ms length, so completion is sent to the page.
        assertEquals("javascript:videoCompletion()", sent());
    }

    @Test
    public void twoQuickInitsShowOneVideo() throws Exception {
        String json = json(LESSON, "第一课", 10000, poster("lesson.png", 160, 90));
        // Both inits run in one call with no looper drain between them; afterwards the view must
        // have the root frame as its parent, so no second copy is attached.
        MainScreenTest.fromPage(() -> {
            video.initVideoView(json);
            video.initVideoView(json);
        });
        idle(100);
        assertEquals(main.getPageRootFrame(), view.getParent());
    }

    @Test
    public void pauseSeekReplayAndStopDoWhatTheySay() throws Exception {
        playLesson();
        // The length comes from the 10000 ms registered by json.
        assertEquals(10000, (int) page(() -> video.videoDuration()));
        page(() -> video.videoPause());
        // While paused, the position must not move across a second of fake time.
        int at = page(() -> video.videoCurrentPosition());
        idle(1000);
        assertEquals(at, (int) page(() -> video.videoCurrentPosition()));

        // Seek to 7000, then about 1100 ms of play, gives roughly 8000; the 300 ms tolerance
        // covers the idle inside page().
        page(() -> video.videoSeek(7000));
        idle(1000);
        assertEquals(8000, (int) page(() -> video.videoCurrentPosition()), 300);
        // Replay restarts from zero, so a second later the position is about 1000.
        page(() -> video.videoReplay());
        idle(1000);
        assertEquals(1000, (int) page(() -> video.videoCurrentPosition()), 300);

        // After stop the position is 0 and videoPrepared is sent again, so a later start plays
        // from the beginning.
        page(() -> video.videoStop());
        idle(1000);
        assertEquals(0, (int) page(() -> video.videoCurrentPosition()));
        assertEquals("javascript:videoPrepared()", sent());
        page(() -> video.videoStart());
        idle(1000);
        assertEquals(1000, (int) page(() -> video.videoCurrentPosition()), 300);
    }

    /** The page removes the video, or a network loss does: it is not opened again, and a start plays nothing. */
    @Test
    public void aRemovedVideoStaysClosed() throws Exception {
        // Wi-Fi is set first so that the network loss in the second round is a change; it is set
        // again after the loop.
        MainScreenTest.network(ConnectivityManager.TYPE_WIFI);
        for (int i = 0; i < 2; i++) {
            playLesson();
            // Round 0 removes the video through the bridge and round 1 through network(-1); both
            // must detach the view, send reloadFocus and leave a later videoStart at position 0.
            if (i == 0) page(() -> video.removeVideoView()); else MainScreenTest.network(-1);
            idle(1000);
            assertNull(view.getParent());
            assertEquals("javascript:reloadFocus()", sent());
            page(() -> video.videoStart());
            idle(1000);
            assertEquals(0, view.getCurrentPosition());
        }
        MainScreenTest.network(ConnectivityManager.TYPE_WIFI);
    }

    @Test
    public void fullScreenShowsThePhoneControllerWhoseMiniButtonSendsBack() throws Exception {
        playLesson();
        assertFalse(page(() -> video.isVideoFull()));
        page(() -> video.videoFullScreen());
        assertTrue(page(() -> video.isVideoFull()));
        // Full screen makes the view as wide as the root frame.
        assertEquals(main.getPageRootFrame().getWidth(), view.getWidth());

        // A click on the centre must show the bottom bar together with the mini button.
        view.findViewById(R.id.video_controller_center).performClick();
        View bottom = view.findViewById(R.id.video_controller_bottom);
        View mini = view.findViewById(R.id.video_controller_status_image_mini);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(View.VISIBLE, mini.getVisibility());
        ImageView status = view.findViewById(R.id.video_controller_status_image_btn);
        // The status button pauses playback: the position holds for a second, and the button has
        // no background.
        status.performClick();
        int at = page(() -> video.videoCurrentPosition());
        idle(1000);
        assertEquals(at, (int) page(() -> video.videoCurrentPosition()));
        assertNull(status.getBackground());

        // The mini button sends a back key to the page as a boxEventHandler call.
        mini.performClick();
        assertEquals("javascript:boxEventHandler('action_down','KEY_BACK')", sent());
    }

    @Test
    public void hideShowRaiseRoundAspectRatioAndParamsChangeTheView() throws Exception {
        playLesson();
        assertTrue(page(() -> video.isVideoShowing()));
        page(() -> video.hideVideoView());
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(page(() -> video.isVideoShowing()));
        page(() -> video.showVideoView());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(page(() -> video.isVideoShowing()));

        ViewGroup root = main.getPageRootFrame();
        // Raising a view moves it to the last child index, on top of the other.
        page(() -> video.raiseWebView());
        assertEquals(root.getChildCount() - 1, root.indexOfChild(main.getWebView()));
        page(() -> video.raiseVideoView());
        assertEquals(root.getChildCount() - 1, root.indexOfChild(view));

        page(() -> video.setVideoRound(12));
        assertTrue(view.getClipToOutline());
        Outline outline = new Outline();
        view.getOutlineProvider().getOutline(view, outline);
        // The outline radius is in pixels, so it is compared with dp(12) within half a pixel.
        assertEquals(dp(12), outline.getRadius(), 0.5);

        // The picture is the first child of the player, which is the view's first child.
        View picture = ((ViewGroup) view.getChildAt(0)).getChildAt(0);
        assertEquals(dp(320), picture.getWidth());
        page(() -> video.changeVideoAspectRatio(5));
        // For 5 the expected width is the height times 4 / 3; if dp(180) is 360, the width is 480,
        // within one pixel.
        assertEquals(dp(180) * 4 / 3, picture.getWidth(), 1);

        page(() -> video.videoFullScreen());
        // Changing the params leaves full screen and applies the new size and place, with the left
        // edge again offset by the WebView's x.
        page(() -> video.changeVideoParams("{\"width\":160,\"height\":90,\"x\":10,\"y\":20}"));
        assertFalse(page(() -> video.isVideoFull()));
        assertEquals(dp(160), view.getWidth());
        assertEquals(dp(20), view.getTop());
        assertEquals(dp(10) + (int) main.getWebView().getX(), view.getLeft());
    }

    @Test
    public void afterRemoveASecondVideoPlaysWithItsOwnPoster() throws Exception {
        playLesson();
        // The lesson poster's width is kept to compare with the next video's poster.
        int lessonPoster = posterWidth();
        page(() -> video.removeVideoView());
        idle(1000);
        assertNull(view.getParent());
        assertFalse(page(() -> video.isVideoShowing()));

        String song = json(SONG, "儿歌", 20000, poster("song.png", 90, 90));
        page(() -> video.initVideoView(song));
        assertEquals(2, view.getChildCount());
        assertEquals(View.VISIBLE, posterView().getVisibility());
        // The 90×90 song poster must give a different width, so the lesson's poster is not left in
        // place.
        assertNotEquals(lessonPoster, posterWidth());
        page(() -> video.videoStart());
        idle(3000);
        assertEquals(20000, (int) page(() -> video.videoDuration()));
        // About 3100 ms of play; duration and position come from the song's registered 20000 ms.
        assertEquals(3000, (int) page(() -> video.videoCurrentPosition()), 200);

        // a new video while one is shown takes its poster too
        String lesson = json(LESSON, "第一课", 10000, poster("lesson.png", 160, 90));
        page(() -> video.initVideoView(lesson));
        idle(100);
        assertEquals(View.VISIBLE, posterView().getVisibility());
        // Back to the lesson poster width recorded at the start.
        assertEquals(lessonPoster, posterWidth());
    }

    /** A media error reaches the page, which may remove the video just after it. */
    @Test
    public void aMediaErrorReachesThePage() throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 100);
        // The error fires 3000 ms into playback with what 1 and extra -1004; these reach the page
        // as the two string arguments.
        info.scheduleErrorAtOffset(3000, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(SONG)), info);
        // JSON without name or poster; only URL, size and place.
        page(() -> video.initVideoView("{\"videoUrl\":\"" + SONG + "\",\"width\":320,\"height\":180,\"x\":0,\"y\":0}"));
        page(() -> video.videoStart());
        idle(3100);
        assertEquals("javascript:videoError('1','-1004')", sent());
        page(() -> video.removeVideoView());
        idle(1000);
        assertNull(view.getParent());
    }

    @Test
    public void videoTypeOutlivesARestart() throws Exception {
        page(() -> video.setVideoType("ijk"));
        // The first activity is fully torn down before a new one is started, so the type must be
        // kept outside the activity.
        controller.pause().stop().destroy();
        main = MainScreenTest.startMain(new Intent()).get();
        VideoInterfaces again = (VideoInterfaces) shadowOf(main.getWebView()).getJavascriptInterface("efunboxVideo");
        assertEquals("ijk", page(() -> again.getVideoType()));
    }

    /** The page removes the video just after asking for its poster. */
    @Test
    public void removingTheVideoRightAfterAPosterCallLeavesTheScreenUp() throws Exception {
        playLesson();
        // Called on the test thread, not through page(), so the looper does not run between the
        // poster call and the removal.
        video.showVideoPoster();
        video.removeVideoView();
        idle(1000);
        assertNull(view.getParent());
        assertEquals("javascript:reloadFocus()", sent());
    }
}
