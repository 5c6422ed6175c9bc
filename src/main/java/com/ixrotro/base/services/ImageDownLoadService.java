/*
 * Bound service that downloads an image file in the background through the okhttplib client. A
 * client binds, takes the service from ImageDownLoadBind.getService, and calls downLoadImage. When
 * the download succeeds, the response detail is stored under the image name through ImageUtil.
 * Unbinding cancels outstanding requests.
 */
package com.ixrotro.base.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ixrotro.base.util.ImageUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.OkHttpClient;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;

/**
 * 图片下载的服务
 */
public class ImageDownLoadService extends Service {

    private ImageDownLoadBind mBinder = new ImageDownLoadBind();

    public ImageDownLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** 下载图片 */
    public void downLoadImage(final String downLoadUrl, final String imageName, String format){
        // The saved file name is imageName joined directly with format, so format must carry any
        // dot, e.g. "logo" and ".png" give "logo.png".
        DownloadFileInfo downloadFileInfo = new DownloadFileInfo(downLoadUrl, imageName + format, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {

            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // Only successful responses are recorded; a failure stores nothing, and progress
                // updates are ignored.
                if(info.isSuccessful()) {
                    Logger.e("下载" + imageName + "完成：" + info.getRetDetail());
                    ImageUtil.setImageMMKV(imageName, info.getRetDetail());
                }
            }
        });
        downloadFileInfo.setSaveFileDir(ImageUtil.getImageCachePath()+"/");
        HttpInfo info = HttpInfo.Builder().addDownloadFile(downloadFileInfo).build();
        // Requests are tagged with this class, which is the same value onUnbind passes when
        // cancelling.
        OkHttpUtil.Builder().setReadTimeout(300).build(this.getClass()).doDownloadFileAsync(info);
    }

    public class ImageDownLoadBind extends Binder {

        public ImageDownLoadService getService() {
            return ImageDownLoadService.this;
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        OkHttpClient.cancelRequest(this.getClass());
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
