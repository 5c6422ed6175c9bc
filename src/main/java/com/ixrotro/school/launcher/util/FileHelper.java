/*
 * Copies bundled assets into a local folder and reads JSON files back from it. The singleton's
 * constructor fixes the destination root, so getInstance should run before LOCAL_ASSETS_FOLDER is
 * read. The recursive copy walks asset directories, creating matching folders and passing each
 * file to copyFile2Local, which skips targets that already look current. getJsonContent and
 * getJsonFile resolve paths against the same root. copyToPath copies one asset to any folder, but
 * only if it is absent there. Results reach callers through IFileCopyListener.
 */
package com.ixrotro.school.launcher.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixrotro.base.util.BaseConsts;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    private static final String BASE_FOLDER = BaseConsts.getApplication().getExternalFilesDir(null).getAbsolutePath() + File.separator;
    /**
     * Evaluated when the class loads, using the external cache; the constructor may overwrite it,
     * so its value depends on whether getInstance has run yet.
     */
    public static String LOCAL_ASSETS_FOLDER = BaseConsts.getApplication().getExternalCacheDir().getAbsolutePath() + "/efunbox_download/assets/";

    private static volatile FileHelper mInstance;

    /**
     * On API 25 and below, creating the instance switches the root to the internal cache, so paths
     * read before getInstance can point at a different folder.
     */
    private FileHelper() {
        // API 25 and below use the internal cache directory
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            LOCAL_ASSETS_FOLDER = BaseConsts.getApplication().getCacheDir().getAbsolutePath() + "/efunbox_download/assets/";
        }
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock make
     * sure only one instance is built when threads race.
     */
    public static FileHelper getInstance() {
        if (mInstance == null) {
            synchronized (FileHelper.class) {
                if (mInstance == null) {
                    mInstance = new FileHelper();
                }
            }
        }
        return mInstance;
    }

    public void copyAssetsFile2Local(Context context, String assets) {
        copyAssetsFile2Local(context, assets, null);
    }

    /**
     * Recursive: an asset file lists as empty and goes to the copy branch, while a directory
     * recurses per entry. onSuccess fires for every file and every directory, children first; for
     * "web" holding a.js and b/c.css it fires for web/a.js, web/b/c.css, web/b, then web. A
     * failing child reports onFailure while its parent still reports success.
     */
    public void copyAssetsFile2Local(Context context, String assets, IFileCopyListener listener) {
        AssetManager mAssetManager = context.getAssets();
        String[] fileNames;
        try {
            fileNames = mAssetManager.list(assets);
            if (fileNames == null) {
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            }
            //如果是目录
            if (fileNames.length > 0) {
                File file = new File(LOCAL_ASSETS_FOLDER + assets);
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    copyAssetsFile2Local(context, assets + File.separator + fileName, listener);
                }
                //如果是文件
            } else {
                InputStream mStream;
                mStream = mAssetManager.open(assets);
                copyFile2Local(mStream, LOCAL_ASSETS_FOLDER + assets);
            }
            if (listener != null) {
                listener.onSuccess(LOCAL_ASSETS_FOLDER + assets);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    private void copyFile2Local(InputStream in, String path) throws IOException {
        File toFile = new File(path);
        // An existing target that is a directory or unreadable is left alone, and the input stream
        // is still closed.
        if (toFile.exists() && (!toFile.isFile() || !toFile.canRead())) {
            closeStream(in);
            return;
        }
        // An existing file whose length equals in.available() is treated as already copied, which
        // makes repeat calls cheap.
        if (toFile.exists() && toFile.length() == in.available()) {
            closeStream(in);
            return;
        }
        try {
            // Failures here are only printed; if the file still cannot be created, the
            // FileOutputStream below throws to the caller.
            toFile.getParentFile().mkdirs();
            toFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream os = null;
        try {
            // false truncates, so an older file of a different length is fully replaced.
            os = new FileOutputStream(toFile, false);
            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = in.read(buffer)) > 0) {
                os.write(buffer, 0, byteCount);
            }
            os.flush();
        } finally {
            // This method owns and closes the caller's input stream on every path, as the early
            // returns above also do.
            closeStream(os);
            closeStream(in);
        }
    }

    private void closeStream(Closeable os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getJsonContent(String filePath) {
        // Only non-empty paths ending in ".json" are read, taken relative to LOCAL_ASSETS_FOLDER;
        // other paths return null.
        if (TextUtils.isEmpty(filePath) || !filePath.endsWith(".json")) {
            return null;
        }
        filePath = LOCAL_ASSETS_FOLDER + filePath;
        File file = new File(filePath);
        BufferedReader mReader = null;
        try {
            mReader = new BufferedReader(new FileReader(file));
            String line;
            StringBuffer mBuffer = new StringBuffer();

            while ((line = mReader.readLine()) != null) {
                // readLine strips line terminators, so the lines are joined with no separators
                // between them.
                mBuffer.append(line);
            }
            return mBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(mReader);
        }
        // Reached when the file is missing or unreadable, since FileNotFoundException is an
        // IOException.
        return null;
    }

    /**
     * Same path rule as getJsonContent; returns null when the file does not exist instead of
     * creating it.
     */
    public File getJsonFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !filePath.endsWith(".json")) {
            return null;
        }
        filePath = LOCAL_ASSETS_FOLDER + filePath;
        File file = new File(filePath);
        if (file.exists()) {
            return file;
        }
        return null;
    }

    /**
     * Copies the asset named filename into path only when no such file exists there; if it exists,
     * the listener is never called. The listener must be non-null, and onSuccess receives path +
     * filename with no separator added, so path should end with one, e.g. "/data/x/" + "a.db".
     */
    public void copyToPath(String filename, String path, IFileCopyListener listener) {
        File outFile = new File(path, filename);
        InputStream input = null;
        OutputStream output = null;
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        if (!outFile.exists()) {
            try {
                // The empty file is created before the asset is opened, so a missing asset leaves
                // a file that the catch below deletes.
                outFile.createNewFile();
                input = BaseConsts.getApplication().getAssets().open(filename);
                output = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                output.flush();
                output.close();
                input.close();
                listener.onSuccess(path + filename);
            } catch (IOException e) {
                // no empty or cut-off file is left, so a later call copies it again
                outFile.delete();
                listener.onFailure();
                e.printStackTrace();
            } finally {
                try {
                    if (output != null) {
                        output.flush();
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Callback for copy results: onSuccess gets the local path of a copied item, onFailure carries
     * no detail about the error.
     */
    public interface IFileCopyListener {
        void onSuccess(String path);
        void onFailure();
    }

}
