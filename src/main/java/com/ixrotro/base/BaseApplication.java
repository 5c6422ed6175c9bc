package com.ixrotro.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.hjq.toast.Toaster;
import com.ixrotro.base.activity.CrashDialogActivity;
import com.ixrotro.base.crash.DebugSafeModeTipActivity;
import com.ixrotro.base.receiver.NetworkChangeReceiver;
import com.ixrotro.base.receiver.PageLoadingReceiver;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.OkHttpClient;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The base module's start: fills BaseConsts from the manifest and the device, starts the stores,
 * toasts and HTTP, keeps the list of live activities and catches the app's uncaught exceptions.
 */
public class BaseApplication implements ModuleMediator.ModuleInitial {

    /** True while an agreement page opened from the privacy window is in front. */
    public static boolean mProgress;
    public static boolean isPermission;
    public static List<Activity> mActivityList = new ArrayList<>();

    @Override
    public void initModule(Application application) {
        BaseConsts.setApplication(application);
        BaseConsts.setAppPackageName(application.getPackageName());
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            BaseConsts.setUMengChannel(String.valueOf(info.metaData.get("UMENG_CHANNEL")));
            BaseConsts.setUMengAppkey(String.valueOf(info.metaData.get("UMENG_APPKEY")));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        BaseConsts.setOS(EfunboxUtil.getOsByAppCode());
        DisplayMetrics dm = application.getResources().getDisplayMetrics();
        BaseConsts.setScreenSize(new int[]{dm.widthPixels, dm.heightPixels});
        new DeviceUuidFactory(application);
        if (DeviceUuidFactory.getUuid() != null) {
            BaseConsts.setUID(DeviceUuidFactory.getUuid());
        }

        MMKV.initialize(application);
        Toaster.init(application);
        OkHttpClient.initOkHttpUtil(application,
                application.getExternalCacheDir().getAbsolutePath() + "/efunbox_download",
                application.getCacheDir().getAbsolutePath() + "/efunbox_http");

        NetworkChangeReceiver.registerReceiver(application, Context.RECEIVER_EXPORTED);
        PageLoadingReceiver.registerReceiver(application, Context.RECEIVER_NOT_EXPORTED);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> onCrash(application, thread, e));
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Class name and instance, so observers keyed by a page match only that live page.
                BaseConsts.setShowTopActivityName(activity.toString());
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    /**
     * Keeps the crash's log and opens the crash screen (in debug mode the safe-mode screen, which
     * lists the logs) in a new task, then ends this process, whose crashed thread is gone: the
     * system shows the screen in a new one.
     */
    private static void onCrash(Context context, Thread thread, Throwable e) {
        e.printStackTrace();
        StringWriter log = new StringWriter();
        log.append("thread: ").append(thread.getName()).append('\n');
        e.printStackTrace(new PrintWriter(log));
        File dir = getCrashLogDir(context);
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.ROOT).format(new Date());
        try (FileWriter out = new FileWriter(new File(dir, name + ".log"))) {
            out.write(log.toString());
        } catch (IOException ignored) {
            // the screen opens all the same
        }
        Class<?> screen = BaseConsts.isDebug() ? DebugSafeModeTipActivity.class : CrashDialogActivity.class;
        context.startActivity(new Intent(context, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Process.killProcess(Process.myPid());
    }

    /**
     * The kept crash logs, one file a crash, named by its time.
     */
    public static File getCrashLogDir(Context context) {
        return new File(context.getFilesDir(), "crash_log");
    }

    /**
     * Finishes every live activity, then ends this process.
     */
    public static void killAppProcess(Context context) {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Ends another process of this app, such as "<package>:privacy", if it runs.
     */
    public static void killProcessByName(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(processName)) {
                Process.killProcess(process.pid);
            }
        }
    }
}
