/*
 * Drives a touch-screen video player screen: getVideoData reads a VideoData from the view's
 * bundle, inflates a controller overlay onto the root view, starts playback of its URL and wires
 * the back button, play/pause button, seek bar and a gesture detector. getVideoData must run
 * before any other entry point, because it creates the views and listeners the rest dereference.
 * The public player callbacks take IMediaPlayer events and update the overlay. videoHandler
 * carries a seek-bar refresh that reschedules itself each second, plus show and hide requests for
 * the top and bottom bars, and showController arms a 5 s hide. Seeking pauses playback and
 * onSeekComplete resumes it, while completion, the back key or a release within 2 s of the end
 * finishes the activity.
 */
package com.ixrotro.video.presenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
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
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.video.R;
import com.ixrotro.video.bean.VideoData;
import com.ixrotro.video.listener.MobileVideoOnGestureListener;
import com.ixrotro.video.model.VideoModel;
import com.ixrotro.video.util.VideoConsts;
import com.ixrotro.video.view.VideoActivityView;
import com.hjq.toast.Toaster;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoPresenter extends BasePresenter<VideoModel, VideoActivityView> {
    /**
     * Detaches everything from the root view, drops every pending handler message, then releases
     * the handler and overlay; methods that post to videoHandler must not be reached after this.
     */
    @Override
    protected void onViewDestroy() {
        getView().getRootView().removeAllViews();
        removeHandler();
        videoHandler = null;
        videoController = null;
    }

    /**
     * Read from the bundle under "video_data"; supplies the poster image, title and URL.
     */
    VideoData mVideoData;
    /**
     * Root of the inflated video_controller layout; the view fields below are its children, looked
     * up by id.
     */
    FrameLayout videoController;
    LinearLayout mControllerTop;
    FrameLayout mControllerCenter;
    LinearLayout mControllerBottom;
    ImageView mControllerTopBack;
    ImageView mPosterImage;
    TextView mTextTitle;
    TextView mTextCurTime;
    TextView mTextDurTime;
    SeekBar mSeekBar;
    ImageView mStatusBtnImg;
    ImageView mVideoLoading;
    /**
     * Fed by onTouchEvent; turns raw touches into the calls handled by the callback given to
     * mMobileGesListener.
     */
    GestureDetector mGestureDetector;
    MobileVideoOnGestureListener mMobileGesListener;

    /**
     * True while the top and bottom bars are visible; only showController and hideController
     * change it, and a single tap reads it to choose which to call.
     */
    boolean controllerShow = true;

    /**
     * The bundle must hold a VideoData under "video_data", since setVideoController dereferences
     * it at once.
     */
    public void getVideoData() {
        mVideoData = getView().getBundle().getParcelable("video_data");
        mVideoData.toString();
        setVideoController();
    }

    /**
     * Inflates with a null parent so the overlay can be added to the root view afterwards. The
     * views must be looked up before initListener runs, because every listener it installs uses
     * these fields. The seek bar is only sized later, in onPrepared.
     */
    private void setVideoController() {
        LayoutInflater inflater = LayoutInflater.from(getView().getBaseActivity());
        videoController = (FrameLayout) inflater.inflate(R.layout.video_controller, null);
        mControllerTop = videoController.findViewById(R.id.video_controller_top);
        mControllerTopBack = videoController.findViewById(R.id.video_controller_top_back);
        mControllerCenter = videoController.findViewById(R.id.video_controller_center);
        mControllerBottom = videoController.findViewById(R.id.video_controller_bottom);
        mPosterImage = videoController.findViewById(R.id.video_controller_poster);
        mTextTitle = videoController.findViewById(R.id.video_controller_title);
        mTextCurTime = videoController.findViewById(R.id.video_controller_cur_time);
        mTextDurTime = videoController.findViewById(R.id.video_controller_dur_time);
        mSeekBar = videoController.findViewById(R.id.video_controller_seekbar);
        mStatusBtnImg = videoController.findViewById(R.id.video_controller_status_image_btn);
        mVideoLoading = videoController.findViewById(R.id.video_controller_loading);
        getView().getRootView().addView(videoController);
        GlideUtils.loadImageSizeKipMemoryCache(getView().getBaseActivity(), mVideoData.getVideoImg(), mPosterImage);
        mTextTitle.setText(mVideoData.getVideoName());
        Uri uri = Uri.parse(mVideoData.getVideoUrl());
        getView().getVideoView().setVideoURI(uri);
        getView().getVideoView().start();
        initListener();
    }

    /**
     * The volume and brightness callbacks only show a toast with the distance they receive; they
     * change no setting.
     */
    private void initListener() {
        mControllerTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().getBaseActivity().finish();
            }
        });
        mStatusBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAndPause();
            }
        });
        mMobileGesListener = new MobileVideoOnGestureListener(getView(), new MobileVideoOnGestureListener.ListenerCallBack() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                playAndPause();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector calls onSingleTapConfirmed only when no second tap follows, so a
                // double tap toggles playback without also toggling the bars.
                if (controllerShow) {
                    hideController();
                } else {
                    showController();
                }
                return true;
            }

            @Override
            public void changeVolume(int distanceY) {
                Toaster.showShort("音量:" + distanceY);
            }

            @Override
            public void changeBrightness(float distanceY) {
                Toaster.showShort("亮度:" + distanceY);
            }
        });
        // Must exist before onTouchEvent is first called.
        mGestureDetector = new GestureDetector(getView().getBaseActivity(), mMobileGesListener);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic setProgress from the VIDEO_SET_SEEKBAR_INFO refresh as well
                // as for drags, so fromUser is not checked.
                mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
                mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the once-a-second refresh so it cannot overwrite the thumb while it is
                // dragged, and cancels the pending hide so the bars stay up; onSeekComplete
                // restarts the refresh.
                videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
                videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_HIDE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekBarChangeOver pauses and seeks first; showController then re-arms the 5 s
                // hide cancelled at touch start.
                seekBarChangeOver();
                showController();
            }
        });
    }

    /**
     * Always reports the touch as consumed, whatever the gesture detector made of it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Back and Escape are consumed on key down without acting, so the screen closes only on the
     * matching key up; other keys return false as unhandled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Pending messages are cleared before finishing, so no refresh or hide runs against a closing
     * screen.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                removeHandler();
                getView().getBaseActivity().finish();
                return true;
            default:
                return false;
        }
    }

    public void onCompletion(IMediaPlayer iMediaPlayer) {
        playerCompletion();
    }

    /**
     * Every code, listed or not, is logged and reported as not handled, so the player then reports
     * completion and the screen closes.
     */
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Codes outside these seven cases fall through without a log line, and extra is never
        // read.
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
        return false;
    }

    /**
     * The delayed hide is posted to the loading view itself, not to videoHandler, so removeHandler
     * does not cancel it.
     */
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                mVideoLoading.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                mVideoLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mVideoLoading.setVisibility(View.GONE);
                    }
                }, 500);
                break;
        }
        return false;
    }

    /**
     * Playback was paused in seekBarChangeOver. It resumes only here, once the seek has landed,
     * and the refresh stopped at touch start begins again: a queued refresh is dropped first, so
     * one loop runs however many seeks land.
     */
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // Re-shows the bars and restarts their 5 s hide before playback resumes.
        showController();
        videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        videoHandler.sendEmptyMessage(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        getView().getVideoView().start();
    }

    /**
     * The player's duration is in milliseconds and is narrowed to int, so progress values and the
     * 2000 ms end margin in seekBarChangeOver share that unit. Example: a 95 s clip gives a max of
     * 95000.
     */
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mSeekBar.setMax((int) iMediaPlayer.getDuration());
        mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
        mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
        // The poster stays over the first frame for another 500 ms before it is hidden.
        mPosterImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPosterImage.setVisibility(View.GONE);
            }
        }, 500);
        // Starts the self-rescheduling refresh loop. Seek paths remove VIDEO_SET_SEEKBAR_INFO before
        // returning here through onSeekComplete, so one loop runs at a time.
        videoHandler.sendEmptyMessage(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        showController();
    }

    /**
     * Created on the Looper of the thread that constructs the presenter; the callback returns
     * false, so Handler's own handleMessage still runs after it.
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
                    // The duration is re-read on every tick as well as in onPrepared, so the max
                    // follows what the video view reports.
                    mSeekBar.setMax(getView().getVideoView().getDuration());
                    mSeekBar.setProgress(getView().getVideoView().getCurrentPosition());
                    mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
                    mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
                    // Reschedules itself every 1000 ms until something removes
                    // VIDEO_SET_SEEKBAR_INFO.
                    videoHandler.sendEmptyMessageDelayed(VideoConsts.VIDEO_SET_SEEKBAR_INFO, 1000);
                    break;
            }
            return false;
        }
    });

    /**
     * Covers the three message kinds this presenter posts; runnables posted on the poster and
     * loading views are not affected.
     */
    private void removeHandler() {
        videoHandler.removeMessages(VideoConsts.VIDEO_SET_SEEKBAR_INFO);
        videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_SHOW);
        videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_HIDE);
    }

    /**
     * Only the top and bottom bars are hidden; the centre area, poster and loading image keep
     * their visibility.
     */
    private void hideController() {
        controllerShow = false;
        mControllerTop.setVisibility(View.GONE);
        mControllerBottom.setVisibility(View.GONE);
    }

    /**
     * Dropping any queued hide before posting a new one keeps a single timer, so each call moves
     * the hide to 5000 ms after the latest interaction. Example: shown at 0 ms and again at 3000
     * ms, the bars hide at 8000 ms, not 5000 ms.
     */
    private void showController() {
        controllerShow = true;
        mControllerTop.setVisibility(View.VISIBLE);
        mControllerBottom.setVisibility(View.VISIBLE);
        videoHandler.removeMessages(VideoConsts.VIDEO_CONTROLLER_HIDE);
        videoHandler.sendEmptyMessageDelayed(VideoConsts.VIDEO_CONTROLLER_HIDE,
                5000L);
    }

    /**
     * Decides by the video view's isPlaying state. Afterwards the button shows the play icon while
     * paused and the pause icon while playing, and pausing also clears the loading image.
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

    /**
     * Pauses before choosing a target; playback resumes only in onSeekComplete. Within 2000 ms of
     * the end the screen closes instead of seeking. Example: with max 60000, a release at 58500
     * closes it, 30000 seeks there and 0 seeks to the start.
     */
    void seekBarChangeOver() {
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
     * Shared exit for completion and late seeks: pending messages are cleared before the activity
     * finishes.
     */
    private void playerCompletion() {
        removeHandler();
        getView().getBaseActivity().finish();
    }
}
