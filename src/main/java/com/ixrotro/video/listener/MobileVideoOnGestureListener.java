package com.ixrotro.video.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixrotro.video.view.VideoActivityView;

/**
 * Touch gestures of the phone video screen: taps go to the callback as they are; an up or down
 * drag on the right half of the screen changes the volume, on the left half the brightness.
 */
public class MobileVideoOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final VideoActivityView mView;
    private final ListenerCallBack mCallBack;

    public MobileVideoOnGestureListener(VideoActivityView view, ListenerCallBack callBack) {
        mView = view;
        mCallBack = callBack;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return mCallBack.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return mCallBack.onDoubleTap(e);
    }

    /**
     * distanceY is positive while the finger moves up. Mostly sideways drags are left alone.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || Math.abs(distanceY) <= Math.abs(distanceX)) {
            return false;
        }
        if (e1.getX() > mView.getRootView().getWidth() / 2f) {
            mCallBack.changeVolume((int) distanceY);
        } else {
            mCallBack.changeBrightness(distanceY);
        }
        return true;
    }

    public interface ListenerCallBack {

        boolean onDoubleTap(MotionEvent e);

        boolean onSingleTapConfirmed(MotionEvent e);

        void changeVolume(int distanceY);

        void changeBrightness(float distanceY);
    }
}
