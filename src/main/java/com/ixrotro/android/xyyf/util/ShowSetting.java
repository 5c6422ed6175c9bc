/*
 * Opens a player-choice dialog after the D-pad sequence up, left, down, right is entered twice,
 * with at most ten seconds between keys. Key events from dispatchKeyEvent are queued as Handler
 * messages, and input matches them against EFKEY. The final match posts a show message, which the
 * same callback handles. The dialog's radio group shows and updates the video_type preference (1
 * for IJKPlayer, 2 for the default player), the same value ShowDevice reads for its label.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.base.util.DeviceUtil;

public final class ShowSetting implements Handler.Callback {
    private static final long INPUT_INTERVAL = 10000;

    private static final int MSG_SHOW_EFKEY = 0x80000000;
    private static final int[] EFKEY = {
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
            KeyEvent.KEYCODE_DPAD_DOWN,  // 下：20
            KeyEvent.KEYCODE_DPAD_RIGHT, // 右：22
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
            KeyEvent.KEYCODE_DPAD_DOWN,  // 下：20
            KeyEvent.KEYCODE_DPAD_RIGHT, // 右：22
    };

    private static final int EFKEY_LENGTH = EFKEY.length;

    private static final ShowSetting INSTANCE = new ShowSetting();

    private int mIndex;

    private long mLastInputTime;

    private Handler mHandlerUi = new Handler(this);
    private Handler mHandlerBackground = new Handler(this);

    /**
     * Replaced by each dispatchKeyEvent call. show and the radio listener both use whatever
     * activity it holds at that moment.
     */
    private static Activity mContext;

    private DeviceUtil dUtil = new DeviceUtil();
    public void show(Activity atx) {
        mContext = atx;

        Logger.e("ShowSetting Dialog");

        // A new dialog is built for each completed sequence, so it shows the preference as stored
        // at that moment.
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(createView());

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d=mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.height=(int) (d.getHeight() * 0.6);  //设置高度为屏幕高度的0.6
        lp.width = (int) (d.getWidth() * 0.8);  //设置宽度为屏幕宽度的0.8

        dialogWindow.setAttributes(lp);
        dialog.setTitle("设置");


        dialog.show();
    }
    private View createView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_setting,null);
        RadioGroup rg = view.findViewById(R.id.setting_rg);
        // An unset (0) or unknown value falls to the default radio button. The default player
        // therefore appears selected even though the stored value stays 0 until the user picks an
        // option.
        int playType = SPutil.getPrefInt(ContextUtil.getContext(), "video_type", 0);
        RadioButton rb;
        switch (playType) {
            case 1:
                rb = view.findViewById(R.id.setting_rg_ijk);
                break;
            case 2:
                rb = view.findViewById(R.id.setting_rg_video);
                break;
            default:
                rb = view.findViewById(R.id.setting_rg_video);
                break;
        }
        // Checked before the listener is attached, so this initial selection neither writes the
        // preference nor shows a toast.
        rb.setChecked(true);
        // Gives the selected option focus, so D-pad navigation starts on the current choice.
        rb.requestFocus();

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Writes 1 or 2 immediately on each change. There is no confirm step, and the
                // dialog stays open.
                switch (checkedId){
                    case R.id.setting_rg_ijk:
                        ToastUtil.showToast("已选择IJKPlayer播放器");
                        SPutil.setPrefInt(mContext, "video_type", 1);
                        break;
                    case R.id.setting_rg_video:
                        ToastUtil.showToast("已选择默认播放器");
                        SPutil.setPrefInt(mContext, "video_type", 2);
                        break;
                }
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

    public static ShowSetting getInstance() {
        return INSTANCE;
    }

    private void dispathInput(KeyEvent event) {
        mHandlerBackground.sendEmptyMessage(event.getKeyCode());
    }

    /**
     * Called only from handleMessage, so mIndex and mLastInputTime are changed only on the
     * handler's thread.
     */
    private void input(int keyCode) {
        if (System.currentTimeMillis() - mLastInputTime > INPUT_INTERVAL) {
            // 超时，重置
            mIndex = 0;
        }

        // Catches the state left after a full match (mIndex == EFKEY_LENGTH) and restarts
        // detection for the next key.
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
                    show(mContext);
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
