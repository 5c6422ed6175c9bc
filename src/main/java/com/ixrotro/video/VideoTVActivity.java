/*
 * Video player screen driven by VideoTVPresenter, using the same VideoModelImpl, activity_video
 * layout and player lookup as the other video activity. Player events, key down and key up are all
 * forwarded to the presenter, while touch input is not overridden. It also reacts to network
 * state: a disconnect pauses the player and has the presenter show a network error window, while
 * mobile, Wi-Fi and Ethernet connects do nothing. On destroy the presenter gets its own cleanup
 * before the player is stopped and released, and both steps are null-checked.
 */
package com.ixrotro.video;

import android.view.KeyEvent;
import android.view.View;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;
import com.ixrotro.video.model.VideoModel;
import com.ixrotro.video.model.impl.VideoModelImpl;
import com.ixrotro.video.presenter.VideoTVPresenter;
import com.ixrotro.video.view.VideoActivityView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoTVActivity extends BaseMvpActivity<VideoModel, VideoActivityView, VideoTVPresenter> implements VideoActivityView {

    IjkVideoView mVideoPlayer;

    @Override
    public VideoModel createModel() {
        return new VideoModelImpl();
    }

    @Override
    public VideoTVPresenter createPresenter() {
        return new VideoTVPresenter();
    }

    @Override
    public VideoActivityView createView() {
        return this;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video;
    }


    @Override
    public void initView() {
        mVideoPlayer = findViewById(R.id.activity_video_player);
        // mPresenter must exist before initView runs, since the data request goes through it.
        mPresenter.getVideoData();

    }

    @Override
    public void initViewListener() {
        mVideoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mPresenter.onCompletion(mp);
            }
        });
        mVideoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // The presenter's answer tells the player whether the error was handled.
                return mPresenter.onError(mp, what, extra);
            }
        });
        mVideoPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                mPresenter.onPrepared(iMediaPlayer);
            }
        });

        mVideoPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                mPresenter.onSeekComplete(mp);
            }
        });
        mVideoPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return mPresenter.onInfo(mp, what, extra);
            }
        });

    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key down and key up skip the default activity handling; the presenter's return value
        // decides consumption.
        return mPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPresenter.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Long presses keep the default activity handling, unlike key down and key up.
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public IjkVideoView getVideoView() {
        return mVideoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs while the player still exists, before it is released below.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // The null check lets teardown finish even if the player was never looked up; clearing the
        // field afterwards keeps later calls off the released player.
        if (mVideoPlayer != null) {
            mVideoPlayer.stopPlayback();
            mVideoPlayer.stopBackgroundPlay();
            mVideoPlayer.release(true);
            mVideoPlayer = null;
        }
    }

    /**
     * These empty overrides make no super call, so on reconnect neither this activity nor the base
     * handler takes any action.
     */
    @Override
    protected void onAppMobileConnect() {

    }

    @Override
    protected void onAppWifiConnect() {

    }

    @Override
    protected void onAppEthernetConnect() {

    }

    @Override
    protected void onAppDisconnect() {
        // Pauses the player and shows the presenter's error window before the base class handles
        // the disconnect; mVideoPlayer is used unchecked here.
        mVideoPlayer.pause();
        mPresenter.showNetWorkErrorWindow();
        super.onAppDisconnect();
    }

}
