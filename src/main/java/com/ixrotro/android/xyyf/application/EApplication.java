/*
 * Sets up app-wide state when the process starts and tracks whether any activity is visible.
 * onCreate stores the context in ContextUtil, reads the channel from manifest meta-data into the
 * static mChannel, and starts Umeng analytics and the payment SDK with that channel. It also
 * registers lifecycle callbacks that count started activities. When the count falls to zero, usage
 * time is posted through OKHttpUtil and APP_START_TIME is reset; it is set again when the first
 * activity starts. Static helpers close the app with a broadcast, or finish every activity found
 * by reflection on ActivityThread.
 */
package com.ixrotro.android.xyyf.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ixrotro.android.xyyf.pay.PayInit;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.OKHttpUtil;
import com.ixrotro.android.xyyf.util.SPutil;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class EApplication extends Application {

    /**
     * Channel read from manifest meta-data; it is null until onCreate runs getChannelName, and
     * getAppCode reads it back.
     */
    static String mChannel;
    /**
     * Millisecond timestamp of the latest start or return to the foreground; it is set to 0 after
     * the usage-time post succeeds or fails.
     */
    public static long APP_START_TIME;
    final String XIAOMI_ID = "";
    final String XIAOMI_KEY = "";
    /**
     * Number of activities between onStart and onStop; a change from 0 to 1 marks the foreground,
     * and a return to 0 marks the background.
     */
    private int activityAount = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        ContextUtil.setContext(this);
        ContextUtil.setApplication(this);
        ContextUtil.setIsDebug(true);
        // Must run before UMConfigure and PayInit, because both take the channel through
        // getAppCode.
        mChannel = getChannelName();
        APP_START_TIME = System.currentTimeMillis();
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getAppCode() + "", UMConfigure.DEVICE_TYPE_PHONE, "");

        ((Application) getApplicationContext()).registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // Integer.valueOf needs a numeric channel; a non-numeric value, such as the text "null"
        // from a missing key, throws NumberFormatException and ends onCreate here.
        PayInit.getInstance().initPaySDK(Integer.valueOf(getAppCode()), this);
        // The steps above run in every process of the app; the preference step below runs only in
        // the main process, whose name equals the package name.
        if (!getPackageName().equals(getProcessName(getApplicationContext(), android.os.Process.myPid()))) {
            return;
        }
        // Writes 1 only when video_type is unset or 0, so any other stored value is kept.
        if (SPutil.getPrefInt(this, "video_type", 0) == 0) {
            SPutil.setPrefInt(this, "video_type", 1);
        }
    }

    /**
     * Runs this start in the app whose Application is another class (the manifest names the current one).
     */
    public static void startIn(Application host) {
        // The new instance gets the host as its base context, so getPackageName, getPackageManager
        // and getApplicationContext resolve through the host.
        EApplication app = new EApplication();
        app.attachBaseContext(host);
        app.onCreate();
    }

    public boolean isForeground = false;
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // First activity started after none were visible: mark the foreground and restart the
            // timer.
            if (activityAount == 0) {
                isForeground = true;
                Logger.e("app回到前台了");
                APP_START_TIME = System.currentTimeMillis();
            }
            activityAount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // During a switch, onStart of the next activity comes before onStop of the previous
            // one, so the count reaches 0 only when no activity is visible.
            activityAount--;
            if (activityAount == 0) {
                isForeground = false;
                Logger.e("app后台了");
                // Both outcomes clear APP_START_TIME, so the next foreground entry starts a fresh
                // interval.
                OKHttpUtil.getInstance().postUserTime(new OKHttpUtil.ResultCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        APP_START_TIME = 0;
                    }

                    @Override
                    public void onResponse(Object response) {
                        Logger.e("response:" + response);
                        APP_START_TIME = 0;
                    }
                });
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /***
     * 退出应用程序
     */
    public static void exitApp() {
        // The broadcast closes nothing by itself; only receivers registered for this action react
        // to it.
        Intent intent = new Intent("com.ixrotro.mobile.close.splash");
        ContextUtil.getContext().sendBroadcast(intent);
    }

    /***
     * 获取当前所有activity
     */
    private static List<Activity> getAllActivitys() {
        // Returns whatever was collected before any reflection failure, so an empty list means
        // either no activities or a failed lookup.
        List<Activity> list = new ArrayList<>();
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass
                    .getDeclaredMethod("currentActivityThread");

            currentActivityThreadMethod.setAccessible(true);
            Object activityThreadObject = currentActivityThreadMethod
                    .invoke(null);

            Field activitiesField = activityThreadClass
                    .getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // mActivities maps each activity token to a record whose activity field holds the
            // instance.
            Map activities = (Map) activitiesField.get(activityThreadObject);

            for (Map.Entry<Object, Object> set : ((Map<Object, Object>) activities)
                    .entrySet()) {
                Object activityRecord = set.getValue();
                Field activityField = activityRecord.getClass()
                        .getDeclaredField("activity");
                activityField.setAccessible(true);
                list.add((Activity) activityField.get(activityRecord));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /***
     * 关闭当前所有activity
     */
    public static void clearActivity() {
        List<Activity> activities = getAllActivitys();
        // finish only asks each activity to close, so the list stays unchanged while it is
        // iterated.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    /***
     * 获取当前进程名
     */
    public String getProcessName(Context context, int pid) {
        // Returns null when the service, the process list or a matching pid is missing; onCreate
        // then treats the process as not the main one.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = manager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null || runningAppProcessInfoList.isEmpty()) {
            return null;
        }
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        return processName;
    }

    /***
     * 获取渠道
     */
    public static String getAppCode() {
        return mChannel;
    }

    /***
     * 获取当前app的渠道号
     */
    public String getChannelName() {
        // Stays null when the package manager or meta-data is missing or the lookup throws; a
        // missing key gives the text "null" from String.valueOf.
        String tagName = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    tagName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tagName;
    }


}
