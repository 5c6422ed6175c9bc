/*
 * Drives the same player screen for remote-control input: getVideoData reads a VideoData from the
 * bundle, inflates the controller overlay onto the root view and starts playback. Touches on the
 * seek bar and play button are swallowed and the seek bar takes no focus, so all control comes
 * through onKeyDown and onKeyUp. Enter or centre toggles playback, left and right move the seek
 * bar by a step that grows while the key is held, and Back or Escape closes the screen. Releasing
 * a direction key pauses and seeks, and onSeekComplete resets the step, restarts the once-a-second
 * refresh and resumes playback.
 */
package com.ixrotro.video.presenter;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DrawableUtil;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.SizeUtils;
import com.ixrotro.video.R;
import com.ixrotro.video.bean.VideoData;
import com.ixrotro.video.model.VideoModel;
import com.ixrotro.video.util.PopWindowUtil;
import com.ixrotro.video.util.VideoConsts;
import com.ixrotro.video.view.VideoActivityView;
import com.hjq.toast.Toaster;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoTVPresenter extends BasePresenter<VideoModel, VideoActivityView> {
    /**
     * Clears the root view and pending messages, then nulls the handler and overlay; destroy
     * releases the remaining view fields.
     */
    @Override
    protected void onViewDestroy() {
        getView().getRootView().removeAllViews();
        removeHandler();
        videoHandler = null;
        videoController = null;
    }

    VideoData mVideoData;
    FrameLayout videoController;
    LinearLayout mControllerTop;
    LinearLayout mControllerBottom;
    ImageView mPosterImage;
    TextView mTextTitle;
    TextView mTextCurTime;
    TextView mTextDurTime;
    SeekBar mSeekBar;
    ImageView mStatusBtnImg;
    ImageView mVideoLoading;


    /**
     * The bundle must carry a VideoData under "video_data"; setVideoController reads its poster,
     * title and URL right away.
     */
    public void getVideoData() {
        mVideoData = getView().getBundle().getParcelable("video_data");
        mVideoData.toString();
        setVideoController();
    }

    /**
     * No click or gesture listeners are installed here; input arrives only through the key
     * methods.
     */
    private void setVideoController() {
        LayoutInflater inflater = LayoutInflater.from(getView().getBaseActivity());
        videoController = (FrameLayout) inflater.inflate(R.layout.video_controller, null);
        mControllerTop = videoController.findViewById(R.id.video_controller_top);
        mControllerBottom = videoController.findViewById(R.id.video_controller_bottom);
        mPosterImage = videoController.findViewById(R.id.video_controller_poster);
        mTextTitle = videoController.findViewById(R.id.video_controller_title);
        mTextCurTime = videoController.findViewById(R.id.video_controller_cur_time);
        mTextDurTime = videoController.findViewById(R.id.video_controller_dur_time);
        mSeekBar = videoController.findViewById(R.id.video_controller_seekbar);

        // Replaces the thumb with player_seekbar_thumb at 15 dp square, with both sides converted
        // to pixels.
        BitmapDrawable newDrawable = DrawableUtil.getNewDrawable(getView().getBaseActivity(), R.drawable.player_seekbar_thumb,
                SizeUtils.dp2px(getView().getBaseActivity(), 15.0F), SizeUtils.dp2px(getView().getBaseActivity(), 15.0F));
        mSeekBar.setThumb(newDrawable);
        // Without focus the seek bar does not handle arrow keys itself; left and right go through
        // onKeyDown and LRSeekDown instead.
        mSeekBar.setFocusable(false);

        mStatusBtnImg = videoController.findViewById(R.id.video_controller_status_image_btn);
        mVideoLoading = videoController.findViewById(R.id.video_controller_loading);
        // noTouch consumes every touch, so neither view can be dragged or tapped.
        mSeekBar.setOnTouchListener(noTouch);
        mStatusBtnImg.setOnTouchListener(noTouch);
        getView().getRootView().addView(videoController);
        GlideUtils.loadImageSizeKipMemoryCache(getView().getBaseActivity(), mVideoData.getVideoImg(), mPosterImage);
        mTextTitle.setText(mVideoData.getVideoName());
        Uri uri = Uri.parse(mVideoData.getVideoUrl());
        getView().getVideoView().setVideoURI(uri);
        getView().getVideoView().start();

    }

    /**
     * Enter and centre are only consumed here and act on key up. Left and right step the seek bar
     * on every down event, auto-repeats included, and SEEK_COUNT grows on the first press and on
     * every 20th repeat. Example: the first press raises it from 1 to 2 for 2000 ms steps, and
     * repeat 20 raises it to 3 for 3000 ms steps.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (event.getRepeatCount() % 20 == 0) {
                    SEEK_COUNT++;
                }
                LRSeekDown(1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getRepeatCount() % 20 == 0) {
                    SEEK_COUNT++;
                }
                LRSeekDown(2);
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                playerCompletion();
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                playAndPause();
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The seek happens only on release, to wherever the repeated down events moved the
                // thumb.
                LRSeekUp();
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                // Back already closed the screen on key down; this repeats the cleanup and returns
                // false, leaving the event unconsumed.
                removeHandler();
                getView().getBaseActivity().finish();
                return false;
            default:
                return false;
        }
        return true;
    }

    /**
     * Step multiplier for left and right seeking; onSeekComplete resets it to 1, so each new press
     * starts again from the base step.
     */
    int SEEK_COUNT = 1;
    /**
     * Base step in milliseconds, the seek bar's unit.
     */
    int SEEK_PROGRESS = 1000;

    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.e("播放完成");
        playerCompletion();
    }

    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only these seven codes are logged, and extra is never read.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_IO:
                Logger.e("MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Logger.e("MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Logger.e("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Logger.e("MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Logger.e("MEDIA_ERROR_TIMED_OUT");
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Logger.e("MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Logger.e("MEDIA_ERROR_UNSUPPORTED");
                break;
        }
        // Not handled: the player then reports completion, which closes the screen.
        return false;
    }

    /**
     * The loading image is also hidden 500 ms after the first frame renders; that delay is posted
     * on the view, so removeHandler does not cancel it.
     */
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mVideoLoading.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                mVideoLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoLoading.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            default:
                break;
        }
        return false;
    }

    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Resetting here ends a held key's acceleration once the seek lands.
        SEEK_COUNT = 1;
        showController();
        // A queued refresh is dropped before a new one is sent, so a single self-rescheduling loop
        // runs; LRSeekDown stopped it while stepping.
        videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        videoHandler.sendEmptyMessage(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        getView().getVideoView().start();
    }

    /**
     * Sizes the seek bar from the duration in milliseconds, narrowed to int, hides the poster 500
     * ms later and starts the refresh loop.
     */
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mSeekBar.setMax((int) iMediaPlayer.getDuration());
        mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
        mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
        mPosterImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPosterImage.setVisibility(View.GONE);
            }
        }, 500);
        videoHandler.sendEmptyMessage(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        showController();
    }

    /**
     * Returning true marks each touch as handled, so the view's own touch handling never runs.
     */
    View.OnTouchListener noTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Handles show, hide and a seek-bar refresh that re-posts itself every 1000 ms; onViewDestroy
     * and destroy set it to null.
     */
    Handler videoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case VideoConsts.VIDEO_CONTROLLER_SHOW:
                    showController();
                    break;
                case VideoConsts.VIDEO_CONTROLLER_HIDE:
                    hideController();
                    break;
                case VideoConsts.VIDEO_SET_SEEKBAR_INFO:
                    mSeekBar.setMax(getView().getVideoView().getDuration());
                    mSeekBar.setProgress(getView().getVideoView().getCurrentPosition());
                    mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
                    mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
                    videoHandler.sendEmptyMessageDelayed(VideoConsts.VIDEO_SET_SEEKBAR_INFO, 1000);
                    break;
            }
            return false;
        }
    });

    /**
     * The null check lets this run after onViewDestroy or destroy has released the handler.
     */
    private void removeHandler() {
        if (videoHandler != null) {
            videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
            videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_SHOW);
            videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_HIDE);
        }
    }

    /**
     * No visibility flag is kept, since nothing here toggles the bars by state.
     */
    private void hideController() {
        mControllerTop.setVisibility(View.GONE);
        mControllerBottom.setVisibility(View.GONE);
    }

    /**
     * Drops any pending hide before posting a new one, so each key press pushes the hide back to
     * 5000 ms after the latest.
     */
    private void showController() {
        mControllerTop.setVisibility(View.VISIBLE);
        mControllerBottom.setVisibility(View.VISIBLE);
        videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_HIDE);
        videoHandler.sendEmptyMessageDelayed(VideoConsts.VIDEO_CONTROLLER_HIDE,
                5000L);
    }

    /**
     * Pausing also clears the loading image; the button then shows the play icon while paused and
     * the pause icon while playing.
     */
    private void playAndPause() {
        if (getView().getVideoView().isPlaying()) {
            getView().getVideoView().pause();
            mVideoLoading.setVisibility(View.GONE);
            mStatusBtnImg.setBackgroundResource(R.drawable.player_little_icon_play);
        } else {
            getView().getVideoView().start();
            mStatusBtnImg.setBackgroundResource(R.drawable.player_little_icon_pause);
        }
        showController();
    }

    // 左右键按下时移动进度条, state 1 后退, 2 快进
    void LRSeekDown(int state) {
        // Stops the refresh so the player's position cannot overwrite the stepped thumb before the
        // key is released.
        videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        showController();
        if (state == 1) {
            // SeekBar clamps setProgress to its range, so a step past the start lands on 0.
            // Example: progress 1500 with SEEK_COUNT 2 asks for -500 and gets 0, which LRSeekUp
            // then seeks to.
            mSeekBar.setProgress(mSeekBar.getProgress() - SEEK_PROGRESS * SEEK_COUNT);
        } else if (state == 2) {
            if (mSeekBar.getProgress() > mSeekBar.getMax()) {
                playerCompletion();
            } else {
                // Example: progress 30000 with SEEK_COUNT 2 moves to 32000; a step past max is
                // clamped to max.
                mSeekBar.setProgress(mSeekBar.getProgress() + SEEK_PROGRESS * SEEK_COUNT);
            }
        }
        mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
        mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
    }

    /**
     * Pauses before seeking; playback resumes only in onSeekComplete. A target within 2000 ms of
     * the end closes the screen instead. Example: with max 60000, progress 59000 closes it.
     */
    void LRSeekUp() {
        getView().getVideoView().pause();
        if (mSeekBar.getProgress() > mSeekBar.getMax() - 2000) {
            playerCompletion();
        } else if (mSeekBar.getProgress() <= 0) {
            getView().getVideoView().seekTo(0);
        } else {
            getView().getVideoView().seekTo(mSeekBar.getProgress());
        }
    }

    /**
     * Clears pending messages, then finishes the activity.
     */
    private void playerCompletion() {
        removeHandler();
        getView().getBaseActivity().finish();
    }

    /**
     * The popup's button resumes playback and closes the popup only when
     * BaseConsts.isNetWorkStatus() returns true; otherwise it shows a short toast and leaves the
     * popup open.
     */
    public void showNetWorkErrorWindow() {
        PopWindowUtil.showNetWorkErrorWindow(getView().getBaseActivity(), getView().getRootView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseConsts.isNetWorkStatus()) {
                    getView().getVideoView().start();
                    PopWindowUtil.hidePopupWindow();
                } else {
                    Toaster.showShort("请检查网络状态");
                }
            }
        });
    }

    /**
     * Runs the base teardown first, then clears messages and empties and releases each container
     * and view field. The containers are null-checked, so running after onViewDestroy, which
     * already nulls videoController, is tolerated.
     */
    @Override
    public void destroy() {
        super.destroy();
        removeHandler();
        if (videoController != null) {
            videoController.removeAllViews();
            videoController = null;
        }
        if (mControllerTop != null) {
            mControllerTop.removeAllViews();
            mControllerTop = null;
        }
        if (mControllerBottom != null) {
            mControllerBottom.removeAllViews();
            mControllerBottom = null;
        }
        mPosterImage = null;
        mTextTitle = null;
        mTextCurTime = null;
        mTextDurTime = null;
        mSeekBar = null;
        mStatusBtnImg = null;
        mVideoLoading = null;
        videoHandler = null;
    }
}
