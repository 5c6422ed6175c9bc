/*
 * Listens for the D-pad sequence up, right, down, left, entered twice, and then shows a dialog
 * listing device, app, screen and player details. Key codes from dispatchKeyEvent go through a
 * Handler into input, which advances through EFKEY under a ten-second gap limit and posts a show
 * message when the last key matches. show builds the text from DeviceUtil, DeviceUuidFactory and
 * the stored video_type preference, then opens a new centered dialog sized from the default
 * display.
 */
package com.ixrotro.android.xyyf.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.base.util.DeviceUtil;
import com.ixrotro.base.util.DeviceUuidFactory;

public final class ShowDevice implements Handler.Callback {
    /**
     * Maximum gap in milliseconds between matching keys. A longer pause restarts the sequence from
     * its first key.
     */
    private static final long INPUT_INTERVAL = 10000;

    /**
     * Negative what-value for the show request, which keeps it apart from the non-negative key
     * codes that also arrive as what-values.
     */
    private static final int MSG_SHOW_EFKEY = 0x80000000;
    private static final int[] EFKEY = {
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_RIGHT, // 右：22
            KeyEvent.KEYCODE_DPAD_DOWN,  // 下：20
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
            KeyEvent.KEYCODE_DPAD_UP,    // 上：19
            KeyEvent.KEYCODE_DPAD_RIGHT, // 右：22
            KeyEvent.KEYCODE_DPAD_DOWN,  // 下：20
            KeyEvent.KEYCODE_DPAD_LEFT,  // 左：21
    };

    private static final int EFKEY_LENGTH = EFKEY.length;

    private static final ShowDevice INSTANCE = new ShowDevice();

    private int mIndex;

    private long mLastInputTime;

    private Handler mHandlerUi = new Handler(this);
    private Handler mHandlerBackground = new Handler(this);

    /**
     * Static and overwritten by every dispatchKeyEvent call, so show uses the activity that sent
     * the last key.
     */
    private static Activity mContext;

    private DeviceUtil dUtil = new DeviceUtil();
    /**
     * Builds a new Dialog on every call, so completing the sequence again creates another dialog
     * instead of reusing the previous one.
     */
    public void show(Activity atx) {
        mContext = atx;

        Logger.e("show EfKey Dialog");
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(
                "\n\t" + "SerialNumber" + ":" + "\t\t" + dUtil.getSerialNumber() + "\n" +
                "\t" + "自定义SerialNumber" + ":" + "\t\t" + dUtil.getSerialNumber() + "\n" +
                "\t" + "UUID" + ":" + "\t\t" + DeviceUuidFactory.getUuid() + "\n" +
                "\t" + "厂商" + ":" + "\t\t" + dUtil.getDeviceBrand() + "\n" +
                "\t" + "型号" + ":" + "\t\t" + dUtil.getSystemModel() + "\n" +
                "\t" + "系统版本号" + ":" + "\t\t" + dUtil.getSystemVersion() + "\n" +
                "\t" + "应用版本号" + ":" + "\t\t" + dUtil.getVersionCode(mContext) + "\n" +
                "\t" + "应用版本号名称" + ":" + "\t\t" + dUtil.getVersionName(mContext) + "\n" +
                "\t" + "屏幕宽度：" + "\t\t" + dUtil.getWidth(mContext) + "\n" +
                "\t" + "屏幕高度：" + "\t\t" + dUtil.getHeight(mContext) + "\n" +
                "\t" + "屏幕密度：" + "\t\t" + dUtil.getDensity(mContext) + "\n" +
                "\t" + "屏幕DPI：" + "\t\t" + dUtil.getDensityDpi(mContext) + "\n"

        );
        // Maps the stored video_type to a label: 1 is IJKPlayer and 2 is the default VideoView. 0
        // (the fallback when the preference is unset) or any other value leaves the label empty.
        int playType = SPutil.getPrefInt(mContext, "video_type", 0);
        String playerName;
        switch (playType) {
            case 1:
                playerName = "IJKPlayer播放器";
                break;
            case 2:
                playerName = "默认VideoView播放器";
                break;
            default:
                playerName = "";
                break;
        }
        sBuffer.append(
                "\t" + "播放器类型：" + "\t\t" + playerName + "\n"
        );

        String txt = sBuffer.toString();

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(createView(txt));

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d=mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Example: a 1920x1080 display gives a window 1080*0.6 = 648 px high and 1920*0.8 = 1536
        // px wide.
        lp.height=(int) (d.getHeight() * 0.6);  //设置高度为屏幕高度的0.6
        lp.width = (int) (d.getWidth() * 0.8);  //设置宽度为屏幕宽度的0.8

        dialogWindow.setAttributes(lp);
        dialog.setTitle("Device信息");


        dialog.show();

    }

    private View createView(String txt){
        View view = LayoutInflater.from(mContext).inflate(R.layout.window_deviceinfo,null);
        TextView tv = view.findViewById(R.id.deviceinfo);
        tv.setText(txt);
        tv.setTextSize(20f);
        tv.setTextColor(Color.RED);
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

    public static ShowDevice getInstance() {
        return INSTANCE;
    }

    private void dispathInput(KeyEvent event) {
        mHandlerBackground.sendEmptyMessage(event.getKeyCode());
    }

    /**
     * Example with EFKEY: pressing up, right, down advances mIndex to 3. Pressing up next instead
     * of left sets it back to 0, and up must then be pressed again to begin a new attempt.
     */
    private void input(int keyCode) {
        if (System.currentTimeMillis() - mLastInputTime > INPUT_INTERVAL) {
            // 超时，重置
            mIndex = 0;
        }

        if (mIndex >= EFKEY_LENGTH || mIndex < 0) {
            mIndex = 0;
        }
        if (EFKEY[mIndex] == keyCode) {
            mLastInputTime = System.currentTimeMillis();
            mIndex++;

            // mIndex stays at EFKEY_LENGTH after this, and the bounds check above returns it to 0
            // on the next key.
            if (mIndex == EFKEY_LENGTH) {
                // 按键序列已完整输入
                mHandlerUi.sendEmptyMessage(MSG_SHOW_EFKEY);
            }
        } else {
            mLastInputTime = System.currentTimeMillis();
            mIndex = 0;
        }
    }

    /**
     * Runs on the looper of the thread that initialized this class. Exceptions from show or input
     * are printed, and the message is still reported as handled.
     */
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
