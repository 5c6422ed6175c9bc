/*
 * Holds process-wide static state: an application, a context, a network-state flag and a debug
 * flag, along with fixed action strings and one URL. Each setter only assigns its field and
 * nothing synchronizes access. Until set, the application and context are null and the debug flag
 * is false, while the network flag starts true.
 */
package com.ixrotro.android.xyyf.util;

import android.app.Application;
import android.content.Context;

/**
 * 获取全局Context对象
 */

public class ContextUtil {
    static Context mContext;
    /**
     * Starts true, so getNetWorkState reports a good network until setmNetWorkState says
     * otherwise.
     */
    static boolean mNetWorkState = true;
    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        ContextUtil.application = application;
    }

    static Application application;
    /**
     * 返回当前网络状态是否良好
     */
    public static boolean getNetWorkState() {
        return mNetWorkState;
    }

    /**
     * 更新当前的网络状态
     */
    public static void setmNetWorkState(boolean networkstate) {
        mNetWorkState = networkstate;
    }

    /***
     * 设置全局Context
     */
    public static void setContext(Context context){
        mContext = context;
    }

    /**
     * 获取Context
     */
    public static Context getContext(){
        // Returns null until setContext has run, so callers that read preferences through this
        // context need it set first.
        if (mContext == null){
            return null;
        }else{
            return mContext;
        }
    }


    /**
     * Defaults to false, which keeps Logger.DebugE silent until setIsDebug(true) is called.
     */
    static boolean isDebug;

    public static boolean isIsDebug() {
        return isDebug;
    }

    public static void setIsDebug(boolean isD) {
        isDebug = isD;
    }


    //激活main页面


    public static final String RESTART_ACTIVITY_MAIN = "com.ixrotro.mobile.restart.main";
    public static final String CLOSE_ACTIVITY_MAIN = "com.ixrotro.mobile.close.main";
    public static final String CLOSE_ACTIVITY_SPLASH = "com.ixrotro.mobile.close.splash";

    public static final String NOTIFICATION_WEB_PLAYERTIME = "com.ixrotro.mobile.notification.playertime";
    public static final String CHANGE_VIDEO_TYPE_VIDEO = "com.ixrotro.mobile.change.video";
    public static final String CHANGE_VIDEO_TYPE_IJKPLAYER = "com.ixrotro.mobile.change.ijkplayer";


    public static final String CLOSE_ACTIVITY_PAY = "com.ixrotro.mobile.close.pay";
    public static final String URL_POST_USER_TIME = "http://api.example/onlineTime";
}
