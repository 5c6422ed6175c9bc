/*
 * Watches D-pad presses for a fixed eight-key sequence and, once it is entered, opens a dialog
 * where a URL can be typed and loaded into the main view. dispatchKeyEvent posts each key code as
 * a message to the singleton, whose handleMessage passes it to input. input tracks progress
 * through EFKEY and, on the last key, posts a show message back through the same callback. show
 * keeps one Dialog per owning activity, and the dialog's button sends the typed text to the
 * MainView last given to show.
 */
package com.ixrotro.android.xyyf.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.main.MainView;

/**
 * 检测连续按下的特定几个按键，并提供输入调试地址的dialog
 */
public final class ShowDebugUrl implements Handler.Callback {
    private static final long INPUT_INTERVAL = 10000;

    /**
     * Equals Integer.MIN_VALUE. Key codes are never negative, so handleMessage cannot mistake this
     * value for a forwarded key code.
     */
    private static final int MSG_SHOW_EFKEY = 0x80000000;
    /**
     * Keys must arrive in exactly this order. A wrong key resets progress to zero and is not
     * itself counted as a new first key.
     */
    private static final int[] EFKEY = {
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_DOWN,  // 下：20
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_DOWN,   // 下：20
            KeyEvent.KEYCODE_DPAD_RIGHT,  // 右：22
            KeyEvent.KEYCODE_DPAD_RIGHT   // 右：22
    };

    private static final int EFKEY_LENGTH = EFKEY.length;

    private static final ShowDebugUrl INSTANCE = new ShowDebugUrl();

    private int mIndex;

    private long mLastInputTime;

    /**
     * Both handlers use the looper of the thread that initializes this class, and both deliver to
     * this object's handleMessage, so they differ only in name.
     */
    private Handler mHandlerUi = new Handler(this);
    private Handler mHandlerBackground = new Handler(this);

    private static Activity mContext;
    static MainView mView;

    public void show(MainView view) {
        mView = view;
        mContext = mView.getActivity();

        Logger.e("ShowDebugUrl Dialog");

        // A dialog made for an earlier, destroyed activity is made again for this one.
        if (dialog == null || dialog.getOwnerActivity() != mContext){
            dialog = new Dialog(mContext);
            dialog.setOwnerActivity(mContext);
            dialog.setContentView(createView());

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d=mContext.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            // For a 1080x1920 display this gives a window 1152 px high and 864 px wide.
            lp.height=(int) (d.getHeight() * 0.6);  //设置高度为屏幕高度的0.6
            lp.width = (int) (d.getWidth() * 0.8);  //设置宽度为屏幕宽度的0.8

            dialogWindow.setAttributes(lp);
            dialog.setTitle("设置");
        }
        dialog.show();

    }


    Dialog dialog;
    private View createView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_debugurl,null);
        EditText editText= view.findViewById(R.id.window_debugurl_edit);
        Button btn = view.findViewById(R.id.window_debugurl_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input is ignored, so nothing is loaded and no toast appears.
                if (editText.getText()==null||editText.getText().toString().equals("")){
                    return;
                }
                ToastUtil.showToast(editText.getText().toString());
                // Reads the static mView at click time, so the URL goes to whichever view was most
                // recently passed to show.
                mView.loadUrl(editText.getText().toString());
            }
        });


        return view;
    }

    public static void dispatchKeyEvent(KeyEvent event,Activity atx) {
        try {
            mContext = atx;
            getInstance().dispathInput(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ShowDebugUrl getInstance() {
        return INSTANCE;
    }

    private void dispathInput(KeyEvent event) {
        mHandlerBackground.sendEmptyMessage(event.getKeyCode());
    }

    /**
     * mLastInputTime starts at 0, so on the first call the timeout has always passed and matching
     * starts from index 0.
     */
    private void input(int keyCode) {
        if (System.currentTimeMillis() - mLastInputTime > INPUT_INTERVAL) {
            // 超时，重置
            mIndex = 0;
        }

        // After a full match mIndex equals EFKEY_LENGTH; this resets it so the next key starts a
        // fresh attempt.
        if (mIndex >= EFKEY_LENGTH || mIndex < 0) {
            mIndex = 0;
        }
        if (EFKEY[mIndex] == keyCode) {
            mLastInputTime = System.currentTimeMillis();
            mIndex++;

            if (mIndex == EFKEY_LENGTH) {
                // 按键序列已完整输入
                mHandlerUi.sendEmptyMessage(MSG_SHOW_EFKEY);
            }
        } else {
            mLastInputTime = System.currentTimeMillis();
            mIndex = 0;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_SHOW_EFKEY:
                    // The activity last passed to dispatchKeyEvent must be a MainView. Any other
                    // type makes this cast throw, and the catch below only prints the exception.
                    show((MainView) mContext);
                    break;
                default:
                    input(msg.what);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
