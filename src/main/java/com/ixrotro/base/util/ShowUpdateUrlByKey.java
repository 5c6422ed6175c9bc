/*
 * Watches volume key presses and opens the update URL popup, with the callback given to
 * dispatchKeyEvent, once the seven-key sequence in EFKEY is entered with at most 10 seconds
 * between matching presses. Each call saves the Activity and callback in static fields and passes
 * the event to the single instance, which posts key-down codes as Handler messages to its own
 * handleMessage. There input advances or resets mIndex; a full match posts MSG_SHOW_EFKEY, which
 * handleMessage turns into the popup.
 */
package com.ixrotro.base.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.ixrotro.base.callback.UpdateUrlCallback;
import com.ixrotro.base.popupwindow.BasePopWindowUtil;

/**
 * Shows the update URL popup once a fixed volume key sequence has been entered.
 */

public final class ShowUpdateUrlByKey implements Handler.Callback {

    private static final long INPUT_INTERVAL = 10 * 1000;
    /**
     * Integer.MIN_VALUE cannot match a key code, as KeyEvent codes are never negative.
     */
    private static final int MSG_SHOW_EFKEY = Integer.MIN_VALUE;
    private static final int[] EFKEY = {
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_UP
    };
    private static final int EFKEY_LENGTH = EFKEY.length;
    private static final ShowUpdateUrlByKey INSTANCE = new ShowUpdateUrlByKey();

    private int mIndex;
    private long mLastInputTime;
    private Handler mHandlerUi = new Handler(this);
    private Handler mHandlerBackground = new Handler(this);
    private static Activity mContext;
    private static UpdateUrlCallback mCallBack;

    private void input(int code) {
        if ((System.currentTimeMillis() - mLastInputTime) > INPUT_INTERVAL) {
            mIndex = 0;
        }

        if ((mIndex >= EFKEY_LENGTH) || (mIndex < 0)) {
            mIndex = 0;
        }

        if (EFKEY[mIndex] == code) {
            mLastInputTime = System.currentTimeMillis();
            ++mIndex;
            if (mIndex == EFKEY_LENGTH) {
                mHandlerUi.sendEmptyMessage(MSG_SHOW_EFKEY);
            }
        } else {
            // A wrong key clears all progress and does not count as a fresh first key: DOWN, UP,
            // UP, UP fails at index 3, so entry restarts with DOWN.
            mLastInputTime = System.currentTimeMillis();
            mIndex = 0;
        }
    }

    public static void dispatchKeyEvent(KeyEvent event, Activity context,UpdateUrlCallback callback) {
        try {
            mContext = context;
            mCallBack=callback;
            getInstance().dispathInput(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static ShowUpdateUrlByKey getInstance() {
        return INSTANCE;
    }

    private void dispathInput(KeyEvent event) {
        // Each press gives a down and an up event; only the down's key code is posted as one
        // input.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mHandlerBackground.sendEmptyMessage(event.getKeyCode());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            if (msg.what != MSG_SHOW_EFKEY) {
                input(msg.what);
            } else {
                BasePopWindowUtil.showUpdateUrlWindow(mContext,mCallBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Returning true marks the message handled, so Handler does not call its own
        // handleMessage.
        return true;
    }
}
