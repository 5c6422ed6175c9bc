/*
 * Video player screen built on the base MVP activity: it supplies a VideoModelImpl and
 * VideoPresenter, inflates activity_video and acts as its own view. initView looks up the
 * IjkVideoView and asks the presenter for video data, and initViewListener routes every player
 * event to the presenter. Key and touch input also go straight to the presenter, so playback logic
 * lives there. On destroy the player is stopped, its background play ended and then released.
 */
package com.ixrotro.video;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;
import com.ixrotro.video.model.VideoModel;
import com.ixrotro.video.model.impl.VideoModelImpl;
import com.ixrotro.video.presenter.VideoPresenter;
import com.ixrotro.video.view.VideoActivityView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoActivity extends BaseMvpActivity<VideoModel, VideoActivityView, VideoPresenter> implements VideoActivityView {

     IjkVideoView mVideoPlayer;

    @Override
    public VideoModel createModel() {
        return new VideoModelImpl();
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter();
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
        // mPresenter must already be set when initView runs, or this call throws a
        // NullPointerException.
        mPresenter.getVideoData();

    }

    @Override
    public void initViewListener() {
        // These listeners use mVideoPlayer without a null check, so initView must have found the
        // player first.
        mVideoPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mPresenter.onCompletion(mp);
            }
        });
        mVideoPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
              // The presenter's boolean goes back to the player as whether the error was handled.
              return   mPresenter.onError(mp, what, extra);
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
              return   mPresenter.onInfo(mp, what, extra);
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
        // No super call, so the activity's default key handling is skipped; the presenter's return
        // value alone decides whether the key counts as consumed.
        return mPresenter.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPresenter.onKeyUp(keyCode, event);
    }

    @Override
    public IjkVideoView getVideoView() {
        return mVideoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first; then playback stops, background play ends and the player is
        // released, and clearing the field keeps later code from reaching the released player.
        mVideoPlayer.stopPlayback();
        mVideoPlayer.stopBackgroundPlay();
        mVideoPlayer.release(true);
        mVideoPlayer = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch events the presenter does not consume get no default activity handling.
        return mPresenter.onTouchEvent(event);
    }
}
