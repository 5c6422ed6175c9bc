/*
 * Base screen that subclasses extend to share setup and teardown. onCreate starts EApplication
 * through startIn when ContextUtil has no context yet. It also creates a Gson, hides the
 * navigation keys again on each system UI change, and registers home-key and network receivers
 * that onDestroy unregisters. Subclasses fill in initVew, which runs last in onCreate, and the
 * BaseView network and data callbacks, which are empty here. Resume and pause report to Umeng
 * analytics, and key presses go to ShowDevice and ShowSetting before normal handling.
 */
package com.ixrotro.android.xyyf.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.ixrotro.android.xyyf.application.EApplication;
import com.ixrotro.android.xyyf.receiver.NetworkChangeReceiver;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.IxroTroUtil;
import com.ixrotro.android.xyyf.util.LiuHaiScreenUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.ShowDevice;
import com.ixrotro.android.xyyf.util.ShowSetting;
import com.ixrotro.base.receiver.HomeKeyEventReceiver;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/*
BaseActivity 基类
*/

public class BaseActivity extends Activity implements BaseView {
    /**
     * 当前context
     **/
    Activity activity;
    Window mWindow;
    Gson mGson;

    public Gson getmGson() {
        return mGson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app's Application is the current one: the older version's start runs at its first screen.
        if (ContextUtil.getContext() == null) {
            // A null context means EApplication.onCreate has not run in this process, since that
            // method sets the context first.
            EApplication.startIn(getApplication());
        }
        activity = this;
        mGson = new Gson();
        mWindow = getWindow();

        mWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
               // Hides the virtual keys again whenever the system shows them.
               IxroTroUtil.setHideVirtualKey(mWindow);
            }
        });
        // Full-screen cutout handling is applied only from API 28 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LiuHaiScreenUtil.openFullScreenModel(activity);
        }
        // Receivers are registered on each create and released in onDestroy; the two must stay
        // paired, or unregisterReceiver throws IllegalArgumentException.
        initBoardCastReceiver();
        initVew();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both helpers see every key event; normal key handling still runs afterwards and decides
        // the return value.
        ShowDevice.dispatchKeyEvent(event, this);
        ShowSetting.dispatchKeyEvent(event, this);
        return super.onKeyDown(keyCode, event);
    }

    protected void initVew() {

    }


    /***
     * 注册网络监听
     */
    void initBoardCastReceiver() {
        Logger.DebugE("BaseActivity---initBoardCastReceiver");
        //监听按下home  // 注册监听home键的广播
        IntentFilter mHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the home or recents key is pressed, which
        // is what the receiver listens for.
        mHomeReceiver = new HomeKeyEventReceiver();
        registerReceiver(mHomeReceiver, mHomeFilter);

        // 注册监听网络变化广播
        mNetworkReceiver = new NetworkChangeReceiver(this);
        IntentFilter mnetFilter = new IntentFilter();
        //这是网络改变的相关type
        mnetFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION reaches this registered receiver on each connectivity change.
        registerReceiver(mNetworkReceiver, mnetFilter);

    }

    HomeKeyEventReceiver mHomeReceiver;//home监听
    NetworkChangeReceiver mNetworkReceiver;

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    protected void onResume() {
        // Umeng page timing starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        // Also ends the signed-in Umeng profile on every pause.
        MobclickAgent.onProfileSignOff();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both receivers registered in initBoardCastReceiver.
        unregisterReceiver(mHomeReceiver);
        unregisterReceiver(mNetworkReceiver);
    }

    @Override
    public void ConnNeWork() {

    }

    @Override
    public void DisconnNetWork() {

    }

    @Override
    public void showData(String json) {

    }

    /**
     * 获取栈顶activity的类名
     */

    public String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only one task, so index 0 is the task in front and topActivity is its visible
        // screen.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        return runningTaskInfos.get(0).topActivity.getClassName();
    }

    public String getLocalPckClas() {
        // getLocalClassName is relative to the package, so for a class Main in the package root
        // this gives the package name followed by ".Main".
        return getPackageName() + "." + getLocalClassName();
    }

}
