/*
 * Wraps an IjkVideoView in a FrameLayout and lays an inflated controller over it, with a title,
 * poster, seek bar, time labels, play/pause buttons and a loading indicator. The first
 * setVideoData builds a main-looper Handler and the controller, then queues poster messages and
 * sets the URI. The Handler callback runs all delayed UI work, including a one-second progress
 * poll and a five-second auto-hide. The controller is shown, and remote keys are handled, only
 * while isVideoFull is true; callers set it through setIsFull. Player events wired by
 * setVideoListener update the overlay first and then reach the VideoPlayerListener. destroyVideo
 * clears queued messages and drops the controller views, and a later setVideoData builds both
 * again.
 */
package com.ixrotro.video.cusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrotro.base.R;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DrawableUtil;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.video.bean.VideoData;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class EVideoView extends FrameLayout {
    Context mContext;

    IjkVideoView            mVideoPlayer;

    VideoData               mVideoData;
    VideoPlayerListener     mVideoPlayerListener;

    FrameLayout             videoController;
    LinearLayout            mControllerTop;
    FrameLayout             mControllerCenter;
    LinearLayout            mControllerBottom;
    ImageView               mPosterImage;
    TextView                mTextTitle;
    TextView                mTextCurTime;
    TextView                mTextDurTime;
    SeekBar                 mSeekBar;
    ImageView               mStatusBtnImg;
    ImageView               mCenterStatusBtnImg;
    ImageView               mControllerMini;
    ImageView               mVideoLoading;
////////////////////////////////////////////////////////////////////////////////
    int                     SEEK_COUNT              = 1;
    /**
     * Milliseconds per unit of SEEK_COUNT; with SEEK_COUNT at 3, one key event moves the seek bar
     * 3000 ms.
     */
    int                     SEEK_PROGRESS           = 1000;

    /**
     * Created by the first setVideoData and set back to null by destroyVideo; the null checks
     * elsewhere use it as the sign that the controller exists.
     */
    Handler                 videoHandler            = null;
    /**
     * Gates the controller and the key listener: while false, showController returns at once and
     * the progress poll only reschedules itself.
     */
    boolean                 isVideoFull             = false;
    long                    oldCurTime              = 0;

////////////////////////////////////////////////////////////////////////////////
    int videoRadius = 0;

    private Paint mPaint;
    private RectF mRectf;

    /**构造*/
    public EVideoView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public EVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    /**初始化基础信息*/
    public void init() {
        EfunboxUtil.initDesignSize(mContext);
        setBackgroundColor(Color.BLACK);
        //设置圆角
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mPaint.setColor(Color.TRANSPARENT);
        mRectf = new RectF();

        /*ijkplayer视频*/
        mVideoPlayer = new IjkVideoView(mContext);
        mVideoPlayer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mVideoPlayer);
    }

    /**
     * Order matters on the first call. The handler must exist before setVideoController, which
     * posts to it. setVideoInfo comes last because it writes into the inflated title view. Later
     * calls swap the data, poster and URI.
     */
    public void setVideoData(VideoData videoData) {
        this.mVideoData = videoData;
        if (videoHandler == null) {
            // The main looper makes every message below run on the UI thread, whichever thread
            // calls setVideoData.
            videoHandler = new Handler(Looper.getMainLooper(), mVideoHandlerCallback);
            setVideoController();
            setVideoDialogKeyListener();
        }
        // The poster is loaded only when the data has an image; otherwise nothing is requested.
        // Each video shows its own poster until it plays.
        if (mVideoData.getVideoImg() != null) {
            videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SET_IMG);
            videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SHOW_POSTER);
        }
        setVideoInfo();
    }

    public void setVideoListener(VideoPlayerListener videoListener) {
        this.mVideoPlayerListener = videoListener;
        //视频播放监听
        mVideoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onCompletion();
                }
            }
        });
        mVideoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Only the listed codes are logged; any other value falls through with no log.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                        Logger.e("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Logger.e("MEDIA_ERROR_SERVER_DIED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Logger.e("MEDIA_ERROR_IO");
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Logger.e("MEDIA_ERROR_MALFORMED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Logger.e("MEDIA_ERROR_UNSUPPORTED");
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Logger.e("MEDIA_ERROR_TIMED_OUT");
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Logger.e("MEDIA_ERROR_UNKNOWN");
                        break;
                }
                // The loading indicator is hidden after 500 ms; the inner null check covers
                // destroyVideo clearing the view before the runnable runs.
                if (mVideoLoading != null) {
                    mVideoLoading.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoLoading != null) mVideoLoading.setVisibility(View.GONE);
                        }
                    }, 500);
                }
                // The listener's answer becomes the player's return value; with no listener the
                // error is reported as handled (true).
                if (mVideoPlayerListener != null) {
                    return mVideoPlayerListener.onError(what, extra);
                }
                return true;
            }
        });
        mVideoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                //最大播放时间
                if (mSeekBar != null) {
                    mSeekBar.setMax((int) iMediaPlayer.getDuration());
                    mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
                    mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
                }
                if (mVideoLoading != null) {
                    mVideoLoading.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoLoading != null) mVideoLoading.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                // Starts the one-second SET_PLAYING poll that keeps the seek bar in step with
                // playback.
                if (videoHandler != null) {
                    videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SET_PLAYING);
                    showController();
                }
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onPrepared();
                }
            }
        });
        mVideoPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer iMediaPlayer) {
                // Resets key-seek acceleration, so the next key press starts again from the base
                // step.
                SEEK_COUNT = 1;
                if (videoHandler == null) return;
                //跳转完成后，手动调用开始播放
                showController();
                // Removing the message first leaves a single poll chain; without it, a second send
                // would run two overlapping one-second loops.
                videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_PLAYING);
                videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SET_PLAYING);
                // The seek is followed by an explicit start, and both buttons switch to the pause
                // icon. The centre one changes only while it is visible, which it never is when
                // BaseConsts.getOS() returns androidTV.
                mVideoPlayer.start();
                GlideUtils.loadImage(mContext, com.ixrotro.video.R.drawable.player_little_icon_pause, mStatusBtnImg);
                if (mCenterStatusBtnImg.getVisibility() == View.VISIBLE)
                    mCenterStatusBtnImg.setBackgroundResource(com.ixrotro.video.R.drawable.player_icon_pause);
                if (mVideoPlayerListener != null) {
                    mVideoPlayerListener.onSeekComplete();
                }
            }
        });
        mVideoPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                switch (what) {
                    // Both rendering cases hide the indicator after 500 ms; buffering start shows
                    // it through post.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: //视频开始渲染
                    case 10008:    //跳转后视频开始渲染
                        if (mVideoLoading != null) {
                            mVideoLoading.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mVideoLoading != null) mVideoLoading.setVisibility(View.GONE);
                                }
                            }, 500);
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: //开始缓冲
                        if (mVideoLoading != null) {
                            mVideoLoading.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mVideoLoading != null) mVideoLoading.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        break;
                }
                // As with errors, the listener's answer is returned to the player, and true is
                // returned when there is no listener.
                if (mVideoPlayerListener != null) {
                    return mVideoPlayerListener.onInfo(what, extra);
                }
                return true;
            }
        });
    }

    public boolean isVideoFull() {
        return isVideoFull;
    }

    /**添加视频控制*/
    public void setVideoController() {
        // Inflated without a parent, so addView later gives it FrameLayout's default MATCH_PARENT
        // layout params.
        videoController         = (FrameLayout) LayoutInflater.from(mContext).inflate(com.ixrotro.video.R.layout.video_controller, null);
        mControllerTop          = videoController.findViewById(com.ixrotro.video.R.id.video_controller_top);
        mControllerCenter       = videoController.findViewById(com.ixrotro.video.R.id.video_controller_center);
        mControllerBottom       = videoController.findViewById(com.ixrotro.video.R.id.video_controller_bottom);

        mPosterImage            = videoController.findViewById(com.ixrotro.video.R.id.video_controller_poster);
        mTextTitle              = videoController.findViewById(com.ixrotro.video.R.id.video_controller_title);
        mTextCurTime            = videoController.findViewById(com.ixrotro.video.R.id.video_controller_cur_time);
        mTextDurTime            = videoController.findViewById(com.ixrotro.video.R.id.video_controller_dur_time);
        mSeekBar                = videoController.findViewById(com.ixrotro.video.R.id.video_controller_seekbar);

        // The thumb drawable depends on the OS string; both variants are scaled to a dp_15 square.
        int resource = com.ixrotro.video.R.drawable.player_seekbar_thumb;
        if (!BaseConsts.getOS().equals("androidTV")) resource = com.ixrotro.video.R.drawable.player_seekbar_thumb_new;
        BitmapDrawable thumb = DrawableUtil.getNewDrawable(mContext, resource,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_15),
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_15));
        mSeekBar.setThumb(thumb);
        // The seek bar does not take D-pad focus; key seeking goes through LRSeekDown and LRSeekUp
        // instead.
        mSeekBar.setFocusable(false);
        mStatusBtnImg           = videoController.findViewById(com.ixrotro.video.R.id.video_controller_status_image_btn);
        // This view draws the play/pause icon as the image (GlideUtils): the layout's background
        // icon moves there, so the two are not drawn over each other.
        mStatusBtnImg.setBackground(null);
        mStatusBtnImg.setImageResource(com.ixrotro.video.R.drawable.player_little_icon_pause);
        mCenterStatusBtnImg     = videoController.findViewById(com.ixrotro.video.R.id.video_controller_center_btn);
        mControllerMini         = videoController.findViewById(com.ixrotro.video.R.id.video_controller_status_image_mini);
        mVideoLoading           = videoController.findViewById(com.ixrotro.video.R.id.video_controller_loading);
        // The loading animation reaches mVideoLoading through the handler callback, not directly.
        videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SET_LOADING);

        //禁止上层非焦点触摸
        mControllerCenter.setOnTouchListener(noTouch);
        mSeekBar.setOnTouchListener(noTouch);
        mStatusBtnImg.setOnTouchListener(noTouch);
        mCenterStatusBtnImg.setOnTouchListener(noTouch);
        mControllerMini.setOnTouchListener(noTouch);

        // The TV layout gets a taller translucent bar and no centre or mini button; other devices
        // get a 50 dp bar and a status button scaled to 70%.
        if (BaseConsts.getOS().equals("androidTV")) {
            mControllerBottom.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dp_60);
            mControllerBottom.setBackgroundResource(R.color.translucent_background);
            mCenterStatusBtnImg.setVisibility(View.GONE);
            mControllerMini.setVisibility(View.GONE);
        } else {
            mControllerBottom.getLayoutParams().height = (int) mContext.getResources().getDimension(R.dimen.dp_50);
            mControllerBottom.setBackgroundColor(Color.parseColor("#30000000"));
            mStatusBtnImg.setScaleX(0.7F);
            mStatusBtnImg.setScaleY(0.7F);
        }
        // Added after the player so it draws above it, then hidden until showController runs in
        // full mode.
        addView(videoController);
        hideController();
    }

    /**
     * Returning true consumes every touch, so the view's click or seek handling never runs; the
     * setters below swap in canTouch to turn that handling on.
     */
    View.OnTouchListener noTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Returning false lets the event go on to the view's normal handling, such as onClick or
     * SeekBar dragging.
     */
    View.OnTouchListener canTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    /**
     * Makes the centre area tappable. A tap only shows the controller and restarts its hide timer,
     * and it does nothing outside full mode.
     */
    public void setVideoTouch() {
        mControllerCenter.setOnTouchListener(canTouch);
        mControllerCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }
        });
    }

    public void setSeekbarChangeListener() {
        mSeekBar.setOnTouchListener(canTouch);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (hasSeekbarTouch) {
                    showController();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the poll so it does not overwrite the thumb while the user drags.
                videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_PLAYING);
                hasSeekbarTouch = true;
                showController();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The poll restarts and the player seeks to the dragged position in ms;
                // onSeekComplete then starts playback.
                videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SET_PLAYING);
                hasSeekbarTouch = false;
                seekTo(seekBar.getProgress());
            }
        });
    }

    /**
     * Both status buttons toggle playback, and only the mini button uses the caller's listener.
     * Each first switches to canTouch, because setVideoController installed noTouch on them.
     */
    public void setStatusBtnClick(OnClickListener onClickListener) {
        mStatusBtnImg.setOnTouchListener(canTouch);
        mCenterStatusBtnImg.setOnTouchListener(canTouch);
        mControllerMini.setOnTouchListener(canTouch);
        mStatusBtnImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAndPause();
            }
        });
        mCenterStatusBtnImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAndPause();
            }
        });
        mControllerMini.setOnClickListener(onClickListener);
    }

    /**
     * Needs both the inflated title view and mVideoData; setVideoData calls it once both exist.
     */
    public void setVideoInfo() {
        mTextTitle.setText(mVideoData.getVideoName());
        mVideoPlayer.setVideoURI(Uri.parse(mVideoData.getVideoUrl()));
    }

    public void setIsFull(boolean isFull) {
        isVideoFull = isFull;
    }

    public void changeAspectRatio16_9() {
        mVideoPlayer.changeAspectRatio16_9();
    }

    public void changeAspectRatioFill() {
        mVideoPlayer.changeAspectRatioFill();
    }

    public void changeAspectRatio(int aspectRatio) {
        mVideoPlayer.changeAspectRatio(aspectRatio);
    }

    /**
     * Hides the top bar as well as the bottom bar and both buttons; the poster and the loading
     * indicator are left as they are.
     */
    public void hideController() {
        mControllerTop.setVisibility(View.GONE);
        mControllerBottom.setVisibility(View.GONE);
        mCenterStatusBtnImg.setVisibility(View.GONE);
        mControllerMini.setVisibility(View.GONE);
    }

    /**
     * Each call cancels the pending HIDE_CONTROL and queues a new one, so the controller stays up
     * 5000 ms after the last call. A key press 3 s into that window pushes the hide out to 8 s.
     */
    public void showController() {
        if (!isVideoFull) return;
        mControllerBottom.setVisibility(View.VISIBLE);
        if (!BaseConsts.getOS().equals("androidTV")) {
            mCenterStatusBtnImg.setVisibility(View.VISIBLE);
            mControllerMini.setVisibility(View.VISIBLE);
        }
        videoHandler.removeMessages(VIDEO_CONTROL_CODE_HIDE_CONTROL);
        videoHandler.sendEmptyMessageDelayed(VIDEO_CONTROL_CODE_HIDE_CONTROL, 5000);
    }

    /**
     * 遥控器监听
     *
     */
    public void setVideoDialogKeyListener() {
        // Both branches return false, so key events also reach other key handling; ACTION_DOWN and
        // ACTION_UP are routed only in full mode.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (isVideoFull) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        onVideoFullKeyDown(keyCode, event);
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        onVideoFullKeyUp(keyCode, event);
                    }
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Left and right only move the seek bar here; the player seeks on key up in onVideoFullKeyUp.
     */
    public boolean onVideoFullKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (isVideoFull) {
                    playAndPause();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Repeat counts 0, 20, 40 and so on each add one to SEEK_COUNT. Starting from 1,
                // the first press makes it 2, so a single tap moves 2000 ms; after 20 repeats it
                // is 3, and each repeat then moves 3000 ms.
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
            default:
                return false;
        }
        return true;
    }

    /**
     * Both directions share LRSeekUp, which seeks to wherever the key-down steps left the bar.
     */
    public boolean onVideoFullKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                LRSeekUp();
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                LRSeekUp();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Clears every queued message before reporting completion, which also ends the progress poll.
     */
    private void playerCompletion() {
        removeHandler();
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onCompletion();
        }
    }

    /**
     * Removes every message code this view sends, the poster ones too: destroyVideo clears the
     * poster view they use.
     */
    private void removeHandler() {
        if (videoHandler != null) {
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_PLAYING);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_SHOW_CONTROL);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_HIDE_CONTROL);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_LOADING);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_IMG);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_SHOW_POSTER);
            videoHandler.removeMessages(VIDEO_CONTROL_CODE_HIDE_POSTER);
        }
    }

    //点击播放或暂停
    private void playAndPause() {
        // Toggles on the player's own isPlaying state. The small icon loads through GlideUtils,
        // and the centre icon changes only while it is visible.
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
            // A paused player hides the loading indicator so it is not left over a paused frame.
            mVideoLoading.setVisibility(View.GONE);
            GlideUtils.loadImage(mContext, com.ixrotro.video.R.drawable.player_little_icon_play, mStatusBtnImg);
            if (mCenterStatusBtnImg.getVisibility() == View.VISIBLE)
                mCenterStatusBtnImg.setBackgroundResource(com.ixrotro.video.R.drawable.player_icon_play);
        } else {
            mVideoPlayer.start();
            GlideUtils.loadImage(mContext, com.ixrotro.video.R.drawable.player_little_icon_pause, mStatusBtnImg);
            if (mCenterStatusBtnImg.getVisibility() == View.VISIBLE)
                mCenterStatusBtnImg.setBackgroundResource(com.ixrotro.video.R.drawable.player_icon_pause);
        }
        showController();
    }

    //LEFT||RIGHT:键快进
    boolean hasSeekbarTouch = false;

    /**
     * LR 1 moves back and LR 2 moves forward; any other value only refreshes the labels. The poll
     * is stopped so it does not snap the bar back to the playing position during key seeking; it
     * restarts in onSeekComplete. SeekBar.setProgress clamps to 0..max, so stepping back stops at
     * 0.
     */
    void LRSeekDown(int LR) {
        videoHandler.removeMessages(VIDEO_CONTROL_CODE_SET_PLAYING);
        showController();
        if (LR == 1) mSeekBar.setProgress(mSeekBar.getProgress() - SEEK_PROGRESS * SEEK_COUNT);
        else if (LR == 2) {
            if (mSeekBar.getProgress() > mSeekBar.getMax()) {
                playerCompletion();
            } else {
                mSeekBar.setProgress(mSeekBar.getProgress() + SEEK_PROGRESS * SEEK_COUNT);
            }
        }
        mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
        mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
    }

    void LRSeekUp() {
        // A position within 2000 ms of the end counts as finished. With max 60000, releasing at
        // 58500 calls playerCompletion and no seek is made.
        if (mSeekBar.getProgress() >= (mSeekBar.getMax() - 2000)) {
            playerCompletion();
            return;
        }

        if (mSeekBar.getProgress() <= 0) {
            // A bar at 0 seeks to 2 ms rather than 0.
            mVideoPlayer.seekTo(2);
        } else {
            mVideoPlayer.seekTo(mSeekBar.getProgress());
        }
        GlideUtils.loadImage(mContext, com.ixrotro.video.R.drawable.player_little_icon_pause, mStatusBtnImg);
    }

    Handler.Callback mVideoHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_CONTROL_CODE_SHOW_CONTROL:
                    if (isVideoFull) {
                        showController();
                    }
                    break;
                case VIDEO_CONTROL_CODE_HIDE_CONTROL:
                    Logger.e("移除controller");
                    if (isVideoFull) {
                        hideController();
                    }
                    break;
                case VIDEO_CONTROL_CODE_SET_PLAYING:
                    // Outside full mode the loop keeps rescheduling every 1000 ms without touching
                    // any view, so the poll is still running when the view enters full mode.
                    if (!isVideoFull) {
                        videoHandler.sendEmptyMessageDelayed(VIDEO_CONTROL_CODE_SET_PLAYING, 1000);
                        return true;
                    }
                    // A position different from the bar's value means playback has moved since the
                    // last tick, so the indicator is hidden.
                    if (mSeekBar.getProgress() != mVideoPlayer.getCurrentPosition()) mVideoLoading.setVisibility(View.GONE);
                    mSeekBar.setMax(mVideoPlayer.getDuration());
                    mSeekBar.setProgress(mVideoPlayer.getCurrentPosition());
                    mTextDurTime.setText(EfunboxUtil.getTime(mSeekBar.getMax()));
                    mTextCurTime.setText(EfunboxUtil.getTime(mSeekBar.getProgress()));
                    videoHandler.sendEmptyMessageDelayed(VIDEO_CONTROL_CODE_SET_PLAYING, 1000);
                    break;
                case VIDEO_CONTROL_CODE_SET_LOADING:
                    GlideUtils.loadGif(mContext, R.drawable.cus_loading, mVideoLoading);
                    break;
                case VIDEO_CONTROL_CODE_SET_IMG:
                    // mVideoData is read when the message is handled, so the image comes from the
                    // latest setVideoData.
                    GlideUtils.loadImageSizeKipMemoryCache(mContext, mVideoData.getVideoImg(), mPosterImage);
                    break;
                case VIDEO_CONTROL_CODE_SHOW_POSTER:
                    // The poster appears 50 ms later; the runnable's null check covers
                    // destroyVideo clearing the view in between.
                    mPosterImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPosterImage != null) mPosterImage.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                    break;
                case VIDEO_CONTROL_CODE_HIDE_POSTER:
                    if (mPosterImage != null) {
                        mPosterImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPosterImage != null) mPosterImage.setVisibility(View.GONE);
                            }
                        }, 50);
                    }
                    break;
            }
            return false;
        }
    };

    /**控制参数*/
    final static int VIDEO_CONTROL_CODE_SHOW_CONTROL = 0x5501;
    final static int VIDEO_CONTROL_CODE_HIDE_CONTROL = 0x5502;
    final static int VIDEO_CONTROL_CODE_SET_PLAYING = 0x5505;
    final static int VIDEO_CONTROL_CODE_SET_LOADING = 0x5506;
    final static int VIDEO_CONTROL_CODE_SET_IMG = 0x5507;
    final static int VIDEO_CONTROL_CODE_SHOW_POSTER = 0x5508;
    final static int VIDEO_CONTROL_CODE_HIDE_POSTER = 0x5509;

    /**解除视频方法*/
    public void destroyVideo() {
        // Messages are removed first, so no queued callback reaches the views set to null below.
        // Setting videoHandler to null makes the guarded methods skip their messages, and a later
        // setVideoData then builds a fresh handler and controller.
        removeHandler();

        if (videoController != null) {
            removeView(videoController);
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

    public void setVideoURI(Uri uri) {
        mVideoPlayer.setVideoURI(uri);
    }

    public void pause() {
        mVideoPlayer.pause();
    }

    public void stopPlayback() {
        mVideoPlayer.stopPlayback();
    }

    public void stopBackgroundPlay() {
        mVideoPlayer.stopBackgroundPlay();
    }

    public void release(boolean clearTargetState) {
        mVideoPlayer.release(clearTargetState);
    }

    public void resume() {
        mVideoPlayer.resume();
    }

    public void start() {
        // Hides the poster (50 ms later, through the handler) before starting; after destroyVideo
        // only the player starts.
        if (videoHandler != null) {
            videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_HIDE_POSTER);
        }
        mVideoPlayer.start();
    }

    public void releaseWithoutStop() {
        mVideoPlayer.releaseWithoutStop();
    }

    public int getCurrentPosition() {
        // Returns 0 when there is no player; otherwise returns the player's position, in the same
        // ms unit that seekTo takes.
        if (mVideoPlayer == null) return 0;
        return mVideoPlayer.getCurrentPosition();
    }

    public int getDuration() {
        if (mVideoPlayer == null) return 0;
        return mVideoPlayer.getDuration();
    }

    public void showVideoPoster() {
        if (videoHandler != null) videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_SHOW_POSTER);
    }

    public void hideVideoPoster() {
        if (videoHandler != null) videoHandler.sendEmptyMessage(VIDEO_CONTROL_CODE_HIDE_POSTER);
    }

    public void replay() {
        // Seeks to 1 ms and starts again; the seek bar catches up on the next poll tick.
        mVideoPlayer.seekTo(1);
        mVideoPlayer.start();
    }

    public int getPlayerType() {
        return mVideoPlayer.getPlayerType();
    }

    public void setPlayerType(int type) {
        mVideoPlayer.setPlayerType(type);
    }

    public void togglePlayerRender() {
        mVideoPlayer.toggleRender();
    }

    public int getRenderType() {
        return mVideoPlayer.getRenderType();
    }

    public void setRender(int render) {
        mVideoPlayer.setRender(render);
    }

    public void seekTo(int timeMSec) {
        mVideoPlayer.seekTo(timeMSec);
    }

    public void setVideoRadius(int videoRadius) {
        // Only stores the value; it takes effect the next time onDraw runs.
        this.videoRadius = videoRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a radius set, a rounded rectangle the size of the view is drawn with mPaint over
        // the background.
        if (videoRadius == 0) return;
        mRectf.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRectf, videoRadius, videoRadius, mPaint);
    }

    /**
     * Receives player events after this view has updated its overlay; the answers from onError and
     * onInfo are returned to the player.
     */
    public interface VideoPlayerListener {

        /**
         * Called on the player's completion, and also from playerCompletion when a key seek
         * reaches the end.
         */
        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onPrepared();

        void onSeekComplete();
    }

}
