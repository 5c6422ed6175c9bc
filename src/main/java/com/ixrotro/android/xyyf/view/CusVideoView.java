/*
 * A VideoView subclass that takes whatever size its parent's measure specs allow, so the video
 * area fills its slot rather than keeping the video's proportions. Key presses and the prepared
 * listener go straight to VideoView, and detaching from the window logs an error-level message
 * before the normal teardown.
 */
package com.ixrotro.android.xyyf.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.ixrotro.android.xyyf.util.Logger;

public class CusVideoView extends VideoView {

    public CusVideoView(Context context) {
        super(context);
    }
    public CusVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Fill the space offered by the parent instead of keeping the video's aspect ratio.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a zero minimum, getDefaultSize returns the spec size for EXACTLY and AT_MOST but 0
        // for UNSPECIFIED, so a parent that measures unbounded, such as a scroll view, gets 0 in
        // that direction.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.e("onDetachedFromWindow--onDetachedFromWindow--onDetachedFromWindow--onDetachedFromWindow--onDetachedFromWindow");
        super.onDetachedFromWindow();
    }
}
