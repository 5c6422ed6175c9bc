/*
 * Downloads an APK into the app's private apk directory while a modal dialog shows progress in
 * megabytes, then opens the saved file. The constructor posts a message that builds the dialog on
 * the main looper. down_file then streams the response in 1 KB chunks and reports start, progress
 * and completion through sendMsg to the same handler. That handler updates the shared fields pBar,
 * tText and dialog. Construction must come before down_file so the dialog exists before the first
 * progress message arrives.
 */
package com.ixrotro.android.xyyf.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrotro.android.xyyf.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateUtil {
    Activity mContext;
    ProgressBar pBar;
    Dialog dialog;
    TextView tText;
    File mApkDir;

    String mNewAppFile;
    /**
     * Set by down_file and read by the handler when it processes each message, so the dialog shows
     * the count at handling time, not at send time.
     */
    int fileSize;
    int downLoadFileSize;

    public UpdateUtil(Activity activity){
        mContext = activity;
        mApkDir = activity.getDir("apk", Context.MODE_PRIVATE);
        showWindow();
    }


    private void showWindow()
    {
        // Posted first, so on the main looper's queue it comes before every progress message that
        // down_file sends later.
        mDownHandler.sendEmptyMessage(0x2283);
    }

    private Handler mDownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!Thread.currentThread().isInterrupted()) {

                switch (msg.what) {
                    case 0x2283:
                        LayoutInflater inflater = LayoutInflater.from(mContext);
                        FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.window_upgrade, null);
                        pBar = layout.findViewById(R.id.upgrade_progress);
                        tText = layout.findViewById(R.id.upgrade_text);

                        dialog = new Dialog(mContext);
                        //此处的返回事件不允许执行
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                                // Consuming Escape as well as Back, together with
                                // setCanceledOnTouchOutside(false), keeps the dialog open until
                                // the completion message dismisses it.
                                if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_ESCAPE) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        dialog.setContentView(layout);

                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        Display d = mContext.getWindowManager().getDefaultDisplay();   // 获取屏幕宽、高度
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.height = (int) (d.getHeight() * 0.6); // 高度为屏幕高度的0.6
                        lp.width  = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的0.8
                        window.setAttributes(lp);
                        dialog.setTitle("升级中");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        break;
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                        break;
                    // Falls through to case 1, so the first message also shows zero progress.
                    case 0:
                        pBar.setMax(fileSize);
                        // 继续更新进度
                    case 1:
                        pBar.setProgress(downLoadFileSize);
                        int result = downLoadFileSize * 100 / fileSize;
                        // Integer division truncates to whole MB; for example, 3,000,000 of
                        // 10,485,760 bytes shows as 2MB/10MB.
                        tText.setText((downLoadFileSize/1024/1024)+"MB"+"/"+(fileSize/1024/1024)+"MB");
                        break;
                    case 2:
                        dialog.dismiss();
                        IxroTroUtil.openFile(mContext, new File(mNewAppFile));
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Blocks for the whole transfer and makes network calls, so it must run off the main thread.
     * IOException from connecting, reading or writing goes to the caller.
     */
    public void down_file(String url) throws IOException {
        //下载函数
        String filename = url.substring(url.lastIndexOf("/") + 1);

        URL myURL = new URL(url);
        URLConnection conn = myURL.openConnection();
        conn.connect();
        InputStream is = conn.getInputStream();
        this.fileSize = conn.getContentLength();//根据响应获取文件大小
        // getContentLength returns -1 when the size is unknown, so a response without a length
        // stops here. This check also keeps the handler's division by fileSize from dividing by
        // zero.
        if (this.fileSize <= 0) throw new RuntimeException("filesize is 0");
        if (is == null) throw new RuntimeException("stream is null");
        mNewAppFile = mApkDir.toString() + "/" +filename;

        FileOutputStream fos = new FileOutputStream(mNewAppFile);
        byte[] buf = new byte[1024];
        downLoadFileSize = 0;
        sendMsg(0);
        while (true) {
            int numread = is.read(buf);
            if (numread == -1) {
                break;
            }
            fos.write(buf, 0, numread);
            downLoadFileSize += numread;

            // Posts one message per read of at most 1024 bytes, so a 10 MB file queues at least
            // 10,240 progress messages.
            sendMsg(1);//更新进度
        }

        sendMsg(2);//下载完成通知安装
        try {
            fos.close();
            is.close();
        } catch (Exception ex) {
            Logger.DebugE("下载文件异常--" + ex.getMessage());
        }

    }

    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        mDownHandler.sendMessage(msg);
    }
}
