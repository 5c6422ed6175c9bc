/*
 * Process-wide static state for the app. It holds configuration set at startup, runtime values
 * such as the top activity name, network flag and screen size, and the three shared broadcast
 * receivers. The receivers are created once when the class loads. Every static register and
 * unregister method in the receiver classes works on these same instances, so all pages share one
 * observer map per receiver. initWebViewDefaultUrl reads the debug flag and channel, so those
 * setters must run first.
 */
package com.ixrotro.base.util;

import android.app.Application;

import com.ixrotro.base.bean.TVChannelCodeEnum;
import com.ixrotro.base.receiver.HomeKeyEventReceiver;
import com.ixrotro.base.receiver.NetworkChangeReceiver;
import com.ixrotro.base.receiver.PageLoadingReceiver;

import java.io.File;

public class BaseConsts {

    /**应用包名*/
    private static String APP_PACKAGE_NAME = "";
    /**视图控件多次连续点击间隔时间，毫秒*/
    public static final int VIEW_CLICK_TIME = 500;
    /**设备uid*/
    private static String UID;
    /**记录最后一次保存的录屏视频文件*/
    private static File mRecordSaveFile;
    /**记录录屏保存后上传的服务器Url地址*/
    private static String mRecordUpLoadFileUrl;
    /**是否Debug调试模式*/
    private static boolean isDebug;
    /**Application*/
    private static Application mApplication;
    /**WebView打开默认Url*/
    private static String mWebViewDefaultUrl;
    /**网络状态，true为连接成功，false为连接失败*/
    private static boolean isNetWorkStatus;
    /**当前显示的activity*/
    private static String showTopActivityName;
    /**手机屏幕宽、高*/
    private static int[] screenSize;
    /**是否绑定广播接收器*/
    private static boolean receiverIsRegistered;
    /**当前资源类型*/
    private static String resourcesType;
    /**系统类型*/
    private static String OS;
    /**友盟渠道号*/
    private static String UMENG_CHANNEL;
    /**友盟AppKey*/
    private static String UMENG_APPKEY;
    /**全局静态变量 - ShowLoadingDialog 广播变量 */
    private static final PageLoadingReceiver INSTANCE_PAGE_LOADING = new PageLoadingReceiver();
    /**网络状态变化加广播变量 */
    private static final NetworkChangeReceiver INSTANCE_NETWORK = new NetworkChangeReceiver();
    /**Home键监听加广播变量 */
    private static final HomeKeyEventReceiver INSTANCE_HOME_KEY = new HomeKeyEventReceiver();
    /**
     * 屏蔽词汇过滤
     */
    public static WordFilter mWordFilter;

    public static final boolean VIEW_CLICK_ALL = true;

    public static void setRecordSaveFile(File file){
        mRecordSaveFile = file;
    }

    public static File getRecordSaveFile(){
        return mRecordSaveFile;
    }

    public static String getRecordUpLoadFileUrl() {
        return mRecordUpLoadFileUrl;
    }

    public static void setRecordUpLoadFileUrl(String fileUrl) {
        mRecordUpLoadFileUrl = fileUrl;
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static void setApplication(Application application) {
        mApplication = application;
    }

    public static int[] getScreenSize() {
        return screenSize;
    }

    public static void setScreenSize(int[] screenSize) {
        BaseConsts.screenSize = screenSize;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static void initWebViewDefaultUrl(){
        // Debug mode always gets the test address; otherwise the JI_HE channel code selects its
        // own path. In release the channel must already be set, since equals is called on it.
        if(BaseConsts.isDebug()){//测试环境
            mWebViewDefaultUrl = "https://web-tv-test.example?";
        }else{//正式环境
            if(BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.JI_HE.getCode())) {
                mWebViewDefaultUrl = "https://web-tv.example/jihe?";
            }else{
                mWebViewDefaultUrl = "https://web-tv.example?";
            }
        }
    }

    public static String getAppPackageName() {
        return APP_PACKAGE_NAME;
    }

    public static void setAppPackageName(String appPackageName) {
        APP_PACKAGE_NAME = appPackageName;
    }

    public static String getUMengChannel() {
        return UMENG_CHANNEL;
    }

    public static void setUMengChannel(String uMengChannel) {
        UMENG_CHANNEL = uMengChannel;
    }

    public static String getUMengAppkey() {
        return UMENG_APPKEY;
    }

    public static void setUMengAppkey(String uMengAppkey) {
        UMENG_APPKEY = uMengAppkey;
    }

    public static String getUID() {
        // An unset UID reads as "test" and is stored, so later calls keep returning it until
        // setUID replaces it.
        if(UID == null){
            UID = "test";
        }
        return UID;
    }

    public static PageLoadingReceiver getInstancePageLoading() {
        return INSTANCE_PAGE_LOADING;
    }

    public static NetworkChangeReceiver getInstanceNetwork() {
        return INSTANCE_NETWORK;
    }

    public static HomeKeyEventReceiver getInstanceHomeKey() {
        return INSTANCE_HOME_KEY;
    }

    public static void setUID(String UID) {
        BaseConsts.UID = UID;
    }

    public static String getmWebViewDefaultUrl() {
        return mWebViewDefaultUrl;
    }

    /**
     * The default URL without the query (from "appCode=" on) that the main screen appends to it.
     */
    public static String getWebViewBaseUrl() {
        // Cuts at the first "appCode=" and keeps what precedes it, so a value ending "?appCode=5"
        // returns everything up to and including the "?". With no "appCode=" the full URL comes
        // back. The URL must be set first, since indexOf is called on it.
        int query = mWebViewDefaultUrl.indexOf("appCode=");
        return query < 0 ? mWebViewDefaultUrl : mWebViewDefaultUrl.substring(0, query);
    }

    public static void setmWebViewDefaultUrl(String mWebViewDefaultUrl) {
        BaseConsts.mWebViewDefaultUrl = mWebViewDefaultUrl;
    }

    public static boolean isNetWorkStatus() {
        return isNetWorkStatus;
    }

    public static void setNetWorkStatus(boolean netWorkStatus) {
        // NetworkChangeReceiver writes this on each reported change, before notifying its
        // observers.
        isNetWorkStatus = netWorkStatus;
    }

    public static String getShowTopActivityName() {
        // Receivers match observer page keys as substrings of this name, so it must be kept
        // current for callbacks to reach the visible page.
        return showTopActivityName;
    }

    public static void setShowTopActivityName(String showTopActivityName) {
        BaseConsts.showTopActivityName = showTopActivityName;
    }

    public static String getResourcesType() {
        return resourcesType;
    }

    public static void setResourcesType(String resourcesType) {
        BaseConsts.resourcesType = resourcesType;
    }

    public static boolean isReceiverIsRegistered() {
        return receiverIsRegistered;
    }

    public static void setReceiverIsRegistered(boolean receiverIsRegistered) {
        BaseConsts.receiverIsRegistered = receiverIsRegistered;
    }

    public static String getOS() {
        return OS;
    }

    public static void setOS(String OS) {
        BaseConsts.OS = OS;
    }
}
