package com.ixrotro.base.util;

import java.io.File;

public class DataCleanManager {

    /**
     * Deletes what lies in dir and was last changed more than time ms ago (0: everything), and the
     * folders that this leaves empty; dir itself stays.
     */
    public static void delFileBeforeTime(String dir, long time) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        long before = System.currentTimeMillis() - time;
        for (File file : files) {
            if (file.isDirectory()) {
                delFileBeforeTime(file.getAbsolutePath(), time);
                String[] left = file.list();
                if (left != null && left.length == 0) {
                    file.delete();
                }
            } else if (file.lastModified() <= before) {
                file.delete();
            }
        }
    }

    public static boolean getFileByName(String dir, String name) {
        return new File(dir, name).exists();
    }

    public static void deleteFileByPath(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteFileByPath(child);
            }
        }
        file.delete();
    }
}
