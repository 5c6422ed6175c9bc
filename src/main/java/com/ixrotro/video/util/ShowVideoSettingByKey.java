/*
 * Watches volume key presses and calls show() on the most recently supplied callback once seven of
 * them arrive in a fixed up/down order. dispatchKeyEvent stores the activity and callback in
 * static fields and posts each key-down's code to one shared instance. handleMessage feeds those
 * codes into input(), which tracks progress in mIndex and posts MSG_SHOW_EFKEY on a full match.
 */
package com.ixrotro.video.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * This matches a hidden sequence of volume keys. A full match calls `show()`.
 */
public class ShowVideoSettingByKey implements Handler.Callback {
    //按键序列
    private final static int[] EFKEY = {KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN};
    private final static int EFKEY_LENGTH = EFKEY.length;
    private static final long INPUT_INTERVAL = 10000;
    /**
     * Key codes are non-negative, so Integer.MIN_VALUE never collides with a forwarded key in
     * handleMessage.
     */
    private static final int MSG_SHOW_EFKEY = Integer.MIN_VALUE;

    private final static ShowVideoSettingByKey INSTANCE = new ShowVideoSettingByKey();

    /**
     * Number of sequence keys matched so far, from 0 to 7.
     */
    private int mIndex;
    private long mLastInputTime;
    private Handler mHandlerUi = new Handler(this);
    private Handler mHandlerBackground = new Handler(this);
    private static Activity mContext;
    private static VideoSettingCallBack mCallBack;

    /**
     * 将按键输入
     * @param keyCode
     */
    private void input(final int keyCode) {
        long currentTime = System.currentTimeMillis();
        // A pause longer than 10000 ms restarts the sequence. For example, after three correct
        // presses and an 11 s wait, the next key is compared with EFKEY[0].
        if (currentTime - mLastInputTime > INPUT_INTERVAL) {
            mIndex = 0;
        }
        // After a full match mIndex stays at 7, so it is reset here before the next press is
        // compared.
        if (mIndex >= EFKEY_LENGTH || mIndex < 0) {
            mIndex = 0;
        }
        if (EFKEY[mIndex] == keyCode) {
            mLastInputTime = System.currentTimeMillis();
            mIndex++;
            if (mIndex == EFKEY_LENGTH) {
                mHandlerUi.sendEmptyMessage(MSG_SHOW_EFKEY);
            }
        } else {
            mLastInputTime = System.currentTimeMillis();
            // A wrong key resets to 0 and is not checked as a new start. For up, down, up, the
            // third key fails, and that up does not count, so a fresh up is needed.
            mIndex = 0;
        }

    }

    /**
     * Each call replaces the stored activity and callback, so show() goes to whichever caller
     * passed the last key.
     */
    public static void dispatchKeyEvent(KeyEvent event, Activity mContext, VideoSettingCallBack mCallBack) {
        try {
            ShowVideoSettingByKey.mContext = mContext;
            ShowVideoSettingByKey.mCallBack = mCallBack;
            ShowVideoSettingByKey.getInstance().dispathInput(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static ShowVideoSettingByKey getInstance() {
        return INSTANCE;
    }

    private void dispathInput(final KeyEvent event) {
        // Each press gives a down and an up event; only the down counts as the key's input.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mHandlerBackground.sendEmptyMessage(event.getKeyCode());
        }
    }

    @Override
    public boolean handleMessage(final Message msg) {
        try {
            switch (msg.what) {
                default:
                    input(msg.what);
                    break;
                case MSG_SHOW_EFKEY:
                    mCallBack.show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Every message, whether matched or not, is reported as handled.
        return true;

    }

    /**
     * 回调接口
     */
    public interface  VideoSettingCallBack{
        void show();
    }
}
