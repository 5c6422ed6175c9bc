package com.ixrotro.base.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * Cache of downloaded images: a folder, and a store from each image's key to its file.
 */
public class ImageUtil {

    private static MMKV mImageMKV;
    private static String imageCachePath = "";

    public static void init(Context context) {
        File dir = new File(context.getExternalCacheDir().getAbsolutePath() + "/efunbox_download/ImageFile");
        dir.mkdirs();
        imageCachePath = dir.getAbsolutePath();
        mImageMKV = MMKV.mmkvWithID("ImageFile", MMKV.MULTI_PROCESS_MODE);
    }

    public static String getImageCachePath() {
        return imageCachePath;
    }

    public static void setImageMMKV(String key, String path) {
        mImageMKV.encode(key, path);
    }

    public static void clearImageByKey(String key) {
        if (mImageMKV.containsKey(key)) {
            DataCleanManager.deleteFileByPath(new File(mImageMKV.decodeString(key)));
            mImageMKV.remove(key);
        }
    }

    public static void clearAllImage() {
        DataCleanManager.delFileBeforeTime(imageCachePath, 0);
        mImageMKV.clearAll();
    }
}
