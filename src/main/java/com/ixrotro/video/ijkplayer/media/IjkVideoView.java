/*
 * Plays a URI through one of three IMediaPlayer engines into a SurfaceView or TextureView child.
 * setVideoURI stores the URI, but openVideo builds a player only once bindSurface has supplied a
 * surface. The surface callbacks call bindSurface, which either hands the surface to a live player
 * or opens the pending URI. mCurrentState follows the player, while mTargetState keeps what
 * callers asked for. As a result, start and seekTo made before preparation are replayed by the
 * prepared listener. onMeasure re-sizes the render child from the video size and mAspectRatio on
 * each layout pass.
 */
package com.ixrotro.video.ijkplayer.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrotro.video.ijkplayer.application.Settings;

import java.io.IOException;

import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one URI in a render view (a SurfaceView or a TextureView) with the engine of the player
 * type, and lays the picture out in the view by the aspect ratio (AR_*). The player is opened only
 * while the render view has a surface, and then as soon as it gets one.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * Engine choices for createPlayer; any value other than PLAYER_ANDROID or PLAYER_IJK_EXO
     * builds an IjkMediaPlayer.
     */
    public static final int PLAYER_ANDROID = 1;
    public static final int PLAYER_IJK = 2;
    public static final int PLAYER_IJK_EXO = 3;

    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    /**
     * Values of mCurrentState and mTargetState; isInPlaybackState accepts PREPARED, PLAYING,
     * PAUSED and PLAYBACK_COMPLETED.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Settings mSettings;
    private Uri mUri;
    private IMediaPlayer mMediaPlayer;
    private int mCurrentState = STATE_IDLE;
    /**
     * What callers last asked for; release(false) leaves it, so a reopened video keeps the same
     * intent.
     */
    private int mTargetState = STATE_IDLE;
    /**
     * Milliseconds to seek to once prepared; 0 means no pending seek.
     */
    private int mSeekWhenPrepared;
    private int mPlayerType = PLAYER_IJK;
    /**
     * Starts at 0, which matches no RENDER_* constant, so the constructor's setRender always
     * builds a view.
     */
    private int mRenderType;
    private View mRenderView;
    /**
     * Null while no render surface exists; openVideo waits for it.
     */
    private Surface mSurface;
    /** A TextureView's texture kept while the view is out of the window (detached surface texture). */
    private SurfaceTexture mSavedTexture;
    /**
     * Video size in pixels from the prepared player; a height of 0 makes onMeasure keep the full
     * size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mAspectRatio = AR_ASPECT_FIT_PARENT;

    /**
     * Outer listeners; the internal listeners below update state first and then hand on to these.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSettings = new Settings(context);
        // SurfaceView unless only the texture view is enabled. For example, both options false
        // gives RENDER_SURFACE_VIEW, while texture true with surface false gives
        // RENDER_TEXTURE_VIEW.
        setRender(mSettings.getEnableSurfaceView() || !mSettings.getEnableTextureView()
                ? RENDER_SURFACE_VIEW : RENDER_TEXTURE_VIEW);
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new URI starts from the beginning, dropping any seek left for the previous one.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        // Either missing makes this a no-op; bindSurface repeats the call when a surface arrives,
        // and resume repeats it on request.
        if (mUri == null || mSurface == null) {
            return;
        }
        // Frees any earlier player but keeps mTargetState, so a start() asked for earlier still
        // runs after preparation.
        release(false);
        mMediaPlayer = createPlayer(mPlayerType);
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        try {
            mMediaPlayer.setDataSource(getContext(), mUri);
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            // A bad source takes the same path as a player error: both states become STATE_ERROR
            // and the outer error listener is called.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private IMediaPlayer createPlayer(int playerType) {
        switch (playerType) {
            case PLAYER_ANDROID:
                return new AndroidMediaPlayer();
            case PLAYER_IJK_EXO:
                return new IjkExoMediaPlayer(getContext());
            default:
                return new IjkMediaPlayer();
        }
    }

    /**
     * Order matters. It records the size and relays out, tells the outer listener, applies a
     * pending seek, then starts if a start was asked for. The seek succeeds directly because
     * PREPARED already counts as a playback state.
     */
    private final IMediaPlayer.OnPreparedListener mPreparedListener = mp -> {
        mCurrentState = STATE_PREPARED;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        requestLayout();
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mp);
        }
        if (mSeekWhenPrepared != 0) {
            seekTo(mSeekWhenPrepared);
        }
        if (mTargetState == STATE_PLAYING) {
            start();
        }
    };

    /**
     * Completed still counts as a playback state, so a later seekTo or start acts on the finished
     * player directly.
     */
    private final IMediaPlayer.OnCompletionListener mCompletionListener = mp -> {
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    };

    private final IMediaPlayer.OnErrorListener mErrorListener = (mp, what, extra) -> {
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        // True only when an outer listener exists and reports the error as handled.
        return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
    };

    /**
     * Passes info events on; returns false when no outer listener is set.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener = (mp, what, extra) ->
            mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);

    private final IMediaPlayer.OnSeekCompleteListener mSeekCompleteListener = mp -> {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(mp);
        }
    };

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // Set even when not ready, so mPreparedListener starts playback once preparation ends.
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a player that is actually playing is paused, but the target becomes PAUSED either
        // way, which cancels a pending start.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /** Before the video is prepared, the seek waits for it. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            // Clears any pending value so the prepared listener does not seek again.
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    /** In ms; -1 until the video is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // 0 rather than -1 before preparation, so setPlayerType then reopens the video at its
        // start.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            // release(true) also clears the target, so the prepared listener of a later open does
            // not start on its own.
            release(true);
        }
    }

    /** Nothing here keeps a player playing in the background, so there is none to stop. */
    public void stopBackgroundPlay() {
    }

    /** Frees the player; clearTargetState also forgets that it should play. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            // With no live player this does nothing, and both states stay as they are.
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** Opens the last URI again. */
    public void resume() {
        // Does nothing until a URI and a surface exist; otherwise it builds a fresh player and
        // keeps the target state.
        openVideo();
    }

    /** Takes the surface from the player, which goes on without a picture. */
    public void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    /** An open video goes on in the new engine from where it was. */
    public void setPlayerType(int playerType) {
        // Choosing the current engine again is a no-op and leaves the player alone.
        if (playerType == mPlayerType) {
            return;
        }
        mPlayerType = playerType;
        if (mMediaPlayer != null) {
            // Read before openVideo releases the player. For example, at 42000 ms in IJK, the new
            // engine gets 42000 as its pending seek.
            int position = getCurrentPosition();
            openVideo();
            // Stored after openVideo, which does not reset it; the prepared listener applies it.
            mSeekWhenPrepared = position;
        }
    }

    public int getRenderType() {
        return mRenderType;
    }

    public void setRender(int render) {
        if (render == mRenderType) {
            return;
        }
        View old = mRenderView;
        // Cleared before removeView, so the old TextureView's destroyed callback finds no render
        // view and unbinds the surface instead of saving the texture.
        mRenderView = null;
        // A saved texture belongs to the old view and must not be given to the new one.
        mSavedTexture = null;
        if (old != null) {
            removeView(old);
        }
        mRenderType = render;
        if (render == RENDER_TEXTURE_VIEW) {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(mTextureListener);
            mRenderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(mSurfaceCallback);
            mRenderView = surfaceView;
        }
        // Index 0 puts the render view under any other children, and CENTER gravity keeps a
        // smaller measured picture centred.
        addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Switches to the other render, when the settings enable it. */
    public void toggleRender() {
        int next = mRenderType == RENDER_SURFACE_VIEW ? RENDER_TEXTURE_VIEW : RENDER_SURFACE_VIEW;
        if (next == RENDER_TEXTURE_VIEW ? mSettings.getEnableTextureView() : mSettings.getEnableSurfaceView()) {
            setRender(next);
        }
    }

    /**
     * Shared by both render types. A surface goes to a live player or triggers the deferred
     * openVideo. Null only takes the picture from the player, and with no player openVideo stops
     * at the null check.
     */
    private void bindSurface(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        } else {
            openVideo();
        }
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            bindSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            bindSurface(null);
        }
    };

    private final TextureView.SurfaceTextureListener mTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The player needs a Surface, so the texture is wrapped in one.
            bindSurface(new Surface(texture));
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Only out of the window (not replaced): the player keeps drawing into the texture.
            if (mRenderView != null && mSettings.getEnableDetachedSurfaceTextureView()) {
                mSavedTexture = texture;
                // Returning false keeps the texture, so onAttachedToWindow can set it back on the
                // view; mSurface stays bound to it meanwhile.
                return false;
            }
            bindSurface(null);
            // Returning true lets the TextureView release the texture, after the player has lost
            // the surface.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the texture listener sets mSavedTexture, so mRenderView is a TextureView here.
        if (mSavedTexture != null) {
            ((TextureView) mRenderView).setSurfaceTexture(mSavedTexture);
            mSavedTexture = null;
        }
    }

    public void changeAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        // Only the layout changes; the player is left untouched.
        requestLayout();
    }

    public void changeAspectRatio16_9() {
        changeAspectRatio(AR_16_9_FIT_PARENT);
    }

    public void changeAspectRatioFill() {
        changeAspectRatio(AR_ASPECT_FILL_PARENT);
    }

    /**
     * Sizes the render view by the aspect ratio: fit shows the whole picture, fill covers the view
     * (cropped), wrap content keeps the video's own size where it fits, match parent stretches.
     * Until the video's size is known it fills the view.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A fixed 16:9 or 4:3 ratio, or else the video's own ratio; it is 0 while the video height
        // is unknown.
        float ratio = mAspectRatio == AR_16_9_FIT_PARENT ? 16f / 9 : mAspectRatio == AR_4_3_FIT_PARENT ? 4f / 3
                : mVideoHeight > 0 ? (float) mVideoWidth / mVideoHeight : 0;
        // Returning here keeps the MATCH_PARENT size that super.onMeasure gave the render view.
        if (mAspectRatio == AR_MATCH_PARENT || ratio == 0 || width == 0 || height == 0) {
            return;
        }
        int w = width;
        int h = height;
        // Fit scales to the tighter side and fill to the looser one. In a 1080x1920 view with a
        // 1920x1080 video (ratio 1.778), 1080 > 3413 is false. Fit therefore takes h = 608 at w =
        // 1080, while fill takes w = 3413 at h = 1920.
        if ((mAspectRatio == AR_ASPECT_FILL_PARENT) == (width > height * ratio)) {
            h = Math.round(width / ratio);
        } else {
            w = Math.round(height * ratio);
        }
        // Wrap content uses the video's own size when it is narrower than the fitted width. For
        // example, a 640x360 video in that view stays 640x360 instead of growing to 1080x608.
        if (mAspectRatio == AR_ASPECT_WRAP_CONTENT && mVideoWidth < w) {
            w = mVideoWidth;
            h = mVideoHeight;
        }
        // EXACTLY forces the computed size on the render view over the one super.onMeasure gave
        // it.
        mRenderView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
