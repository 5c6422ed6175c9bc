/*
 * Wraps Android SharedPreferences for the app. The typed getters and setters read and write one
 * fixed private preferences file. The record-list helpers instead take a file name as their key
 * argument, so each list lives in its own file. Saving stores the count under "recourds_size" and
 * each entry under "recourds_<index>"; loading reads the count back and rebuilds the list in that
 * order, so it relies on an earlier save to the same file name. Every write commits synchronously,
 * and every open uses the same mode flags.
 */
package com.ixrotro.android.xyyf.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SPutil {

    /**
     * sp的私有名字，用于向常用sp中存值取值
     */
    private static final String spName = "efunbox";
    /**
     * 视频播放组件的key
     */
    public static final String videoType = "video_type";
    /**
     * 视频播放组件，ijkplayer--1
     */
    public static final int VIDEO_IJKPLAYER = 1;
    /**
     * 视频播放组件 ，videoview--2
     */
    public static final int VIDEO_VIDEOVIEW = 2;
    /**
     * 推送信息type的key
     */
    public static final String notificationType ="notification_type";
    /**
     * 推送信息type，打开
     */
    public static final int NOTIFICATION_OPEN = 1;
    /**
     * 推送信息type，关闭
     */
    public static final int NOTIFICATION_CLOSE = 2;

    /**
     * All methods share these flags, so every open of a file uses the same mode;
     * MODE_MULTI_PROCESS asks the platform to reload the file from disk when another process may
     * have changed it.
     */
    private static int model = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;

    public static String getPrefString(Context ctx, String key, String defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        // Returns defaultValue when the key is absent; a value stored under the key with another
        // type makes getString throw ClassCastException.
        return settings.getString(key, defaultValue);
    }

    public static void setPrefString(Context ctx, String key, String value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        // commit() writes to storage synchronously on the calling thread, and its boolean result
        // is not returned to the caller.
        settings.edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context ctx, String key, boolean defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        return settings.getBoolean(key, defaultValue);
    }

    public static boolean hasKey(Context ctx, String key) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        // Tells a stored value that equals the default apart from a key that was never written.
        return settings.contains(key);
    }

    public static void setPrefBoolean(Context ctx, String key, boolean value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        settings.edit().putBoolean(key, value).commit();
    }

    public static void setPrefInt(Context ctx, String key, int value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        settings.edit().putInt(key, value).commit();
    }

    public static int getPrefInt(Context ctx, String key, int defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        return settings.getInt(key, defaultValue);
    }

    public static void setPrefFloat(Context ctx, String key, float value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        settings.edit().putFloat(key, value).commit();
    }

    public static float getPrefFloat(Context ctx, String key, float defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        return settings.getFloat(key, defaultValue);
    }

    public static void setPrefLong(Context ctx, String key, long value) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        settings.edit().putLong(key, value).commit();
    }

    public static long getPrefLong(Context ctx, String key, long defaultValue) {
        SharedPreferences settings = ctx.getSharedPreferences(spName, model);
        return settings.getLong(key, defaultValue);
    }

    /**
     * 从数据中加载数据
     *
     * @param context 上下文
     * @param list    list
     * @param key     sp名字
     */
    public static void loadRecourdsArray(Context context, List<String> list, String key) {
        // Here key names a whole preferences file, separate from spName, not an entry inside it.
        SharedPreferences preferences = context.getSharedPreferences(key, model);
        // The list is cleared first, so it ends up holding only loaded entries; with no saved size
        // the count defaults to 0 and the list stays empty.
        list.clear();
        int size = preferences.getInt("recourds_size", 0);
        for (int j = 0; j < size; j++) {
            // Example: a size of 3 reads recourds_0, recourds_1 and recourds_2 in order; an index
            // with no stored entry adds null.
            String index = preferences.getString("recourds_" + j, null);
            list.add(index);
        }
    }

    /**
     * 从数据中保存数据
     *
     * @param context 上下文
     * @param list    数据
     * @param key     sp名字
     */
    public static boolean saveRecourdsArray(Context context, List<String> list, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, model);
        SharedPreferences.Editor editor = preferences.edit();
        // Load stops at this count, so if 5 entries were saved before and 2 are saved now,
        // recourds_2 to recourds_4 stay in the file but are never read.
        editor.putInt("recourds_size", list.size());
        for (int j = 0; j < list.size(); j++) {
            editor.remove("recourds_" + j);
            editor.putString("recourds_" + j, list.get(j));
        }
        // Returns true only when the count and all entries were written to storage together.
        return editor.commit();
    }

    /**
     * 全部清空
     *
     * @param context 上下文
     * @param key     sp名字
     */
    public static void clearRecourds(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, model);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the named file, including the size, so a later load yields an empty
        // list.
        editor.clear();
        editor.commit();
    }

    /**
     * 通过key删除一条数据
     *
     * @param context context
     * @param key     sp名字
     * @param rmKey   Rm key
     */
    public static void removeByKey(Context context, String key, String rmKey) {
        SharedPreferences preferences = context.getSharedPreferences(key, model);
        SharedPreferences.Editor editor = preferences.edit();
        // If rmKey is a single "recourds_<j>" entry, the stored size stays the same, so a later
        // load adds null at index j.
        editor.remove(rmKey);
        editor.commit();
    }

}
