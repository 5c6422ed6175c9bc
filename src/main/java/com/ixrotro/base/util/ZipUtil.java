package com.ixrotro.base.util;

import android.content.Context;

import com.hjq.toast.Toaster;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.bean.DownloadFileInfo;
import com.okhttplib.callback.ProgressCallback;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    /**
     * Null until setZipMKVByType or downLoadZip selects a store; every get, set and remove goes to
     * the last store selected. An extraction writes its keys into its own type's store.
     */
    private static MMKV mZipImgMKV;
    private static String zipFileName = "ZipFile";
    private static String zipCachePath = "";
    private static List<String> resourcesTypeNameList;


    public static void init(Context context) {
        resourcesTypeNameList = new ArrayList<>();
        File zipCacheFile = new File(context.getExternalCacheDir().getAbsolutePath() + "/efunbox_download/" + zipFileName + "/");
        if (!zipCacheFile.exists()) {
            zipCacheFile.mkdirs();
        }
        // Holds no trailing separator, so callers append "/" themselves.
        zipCachePath = zipCacheFile.toString();
        getResourcesTypeDirectory();
    }

    public static String getZipCachePath() {
        return zipCachePath;
    }

    public static void clearImageByKey(String key) {
        // The stored value is the extracted file's full path.
        if (zipMKVHasKey(key)) {
            DataCleanManager.deleteFileByPath(new File(getZipItemByKey(key)));
        }
        removeMMKVByKey(key);
    }

    public static void clearAllImage() {
        DataCleanManager.delFileBeforeTime(getZipCachePath(), 0);
        // Only the store selected last is cleared; stores of other types keep their keys.
        mZipImgMKV.clearAll();
        mZipImgMKV.clearMemoryCache();
        mZipImgMKV.clear();
        getResourcesTypeDirectory();
    }

    /**
     * Rebuilds the list from the subdirectories directly under the cache path, one per extracted
     * type; plain files are skipped.
     */
    private static void getResourcesTypeDirectory() {
        if (resourcesTypeNameList.size() > 0) {
            resourcesTypeNameList.clear();
        }
        File file = new File(getZipCachePath());    //获取其file对象
        if (file.exists() && file.isDirectory()) {    //若此目录存在，并且为目录
            File[] files = file.listFiles();
            if (files.length <= 0) {
                Logger.e("文件夹下是空的");
                return;
            } else {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        Logger.e("files[i].getName():" + files[i].getName());
                        resourcesTypeNameList.add(files[i].getName());
                    }
                }
            }
        } else {
            System.out.println("该路径不存在或者不是一个目录");
        }
    }

    public static void setZipMKVByType(String typeName) {
        // Each type has its own store with id "ZipFile_<typeName>", opened in multi-process mode
        // so other processes see its writes.
        mZipImgMKV = MMKV.mmkvWithID(zipFileName + "_" + typeName, MMKV.MULTI_PROCESS_MODE);
    }

    public static void setZipItemMMKV(String key, String itemPath) {
        mZipImgMKV.encode(key, itemPath);
    }

    public static String getZipItemByKey(String key) {
        return mZipImgMKV.decodeString(key);
    }

    public static Boolean zipMKVHasKey(String key) {
        return mZipImgMKV.containsKey(key);
    }

    public static void removeMMKVByKey(String key) {
        mZipImgMKV.remove(key);
    }

    public static List<String> getResourcesTypeNameList() {
        return resourcesTypeNameList;
    }

    public static void downLoadZip(String netAddress, final String typeName) {
        // The extension keeps its dot: "a/pack.zip" gives ".zip". A URL with no '.' makes
        // substring(-1) throw.
        String zipNameType = netAddress.substring(netAddress.lastIndexOf("."), netAddress.length());
        // A type is there once its folder is: the archive itself is deleted after extraction.
        if (new File(getZipCachePath() + "/" + typeName).exists()) {
            Toaster.showShort("资源已存在");
            return;
        }
        // Selected before the async download; the completion writes keys into this type's store,
        // whatever type is selected by then.
        final MMKV typeZipMKV = MMKV.mmkvWithID(zipFileName + "_" + typeName, MMKV.MULTI_PROCESS_MODE);
        mZipImgMKV = typeZipMKV;
        DownloadFileInfo info = new DownloadFileInfo(netAddress, typeName + zipNameType, new ProgressCallback() {
            @Override
            public void onResponseMain(String filePath, final HttpInfo info) {
                // A failed download does nothing: no message, no cleanup and no list refresh.
                if (info.isSuccessful()) {    //下载成功后可以去获取下载文件的路径
                    Logger.e("下载资源包" + typeName + "完成,开始解压资源包:" + info.getRetDetail());
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(info.getRetDetail());
                        String targetDir = new File(getZipCachePath() + "/" + typeName + "/").getCanonicalPath();
                        for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                            ZipEntry entry = entries.nextElement();
                            File outFile = new File(getZipCachePath() + "/" + typeName + "/", entry.getName());
                            // skip entries that would be written outside the target directory
                            if (!outFile.getCanonicalPath().startsWith(targetDir + File.separator)) {
                                continue;
                            }
                            // Folders are made as the files in them need them.
                            if (entry.isDirectory()) {
                                continue;
                            }
                            outFile.getParentFile().mkdirs();
                            InputStream zipInputStream = zipFile.getInputStream(entry);
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(outFile);
                                int len = 0;
                                byte[] buffer = new byte[1024];
                                while ((len = zipInputStream.read(buffer)) > 0) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                // The key is the entry name up to its last '.', so "img/cat.png" maps
                                // "img/cat" to the extracted file's full path; a file name without '.'
                                // is its own key.
                                String name = entry.getName();
                                int dot = name.lastIndexOf(".") > name.lastIndexOf("/") ? name.lastIndexOf(".") : name.length();
                                typeZipMKV.encode(name.substring(0, dot), getZipCachePath() + "/" + typeName + "/" + name);
                            } finally {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                                zipInputStream.close();
                            }
                        }
                        zipFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A pack that did not extract whole is not listed as a type.
                        DataCleanManager.deleteFileByPath(new File(getZipCachePath() + "/" + typeName));
                    } finally {
                        if (zipFile != null) {
                            try {
                                // Closing an already closed ZipFile has no effect, so the second
                                // close is harmless.
                                zipFile.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // The archive is deleted whether extraction succeeded or not, then the
                        // type list is refreshed to pick up the new folder (or its removal).
                        new File(info.getRetDetail()).delete();
                        getResourcesTypeDirectory();
                    }
                }
            }

            @Override
            public void onProgressMain(int percent, long downlength, long totallength, boolean downCompleted) {
            }
        });
        // The archive is saved in the same folder the entries are extracted into.
        info.setSaveFileDir(getZipCachePath() + "/" + typeName + "/");
        HttpInfo httpInfo = HttpInfo.Builder().addDownloadFile(info).build();
        OkHttpUtil.Builder().setReadTimeout(300).build()
                .doDownloadFileAsync(httpInfo);
    }
}
