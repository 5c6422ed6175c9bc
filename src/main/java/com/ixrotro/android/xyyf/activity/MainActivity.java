/*
 * Hosts the main WebView and passes its events to MainPersenter. onCreate sets the layout, keeps
 * the screen on, stores a static self reference, creates the presenter and registers the receiver,
 * calling super.onCreate last. initVew adds the WebView with a spinning loading image above it,
 * then has the presenter open the page from the launch intent. Most MainView methods act directly
 * on the WebView so the presenter can load URLs and call page JavaScript, while key,
 * activity-result and network events go back to the presenter. The receiver either closes
 * activities or forwards playback-time data to a page JavaScript function.
 */
package com.ixrotro.android.xyyf.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.application.EApplication;
import com.ixrotro.android.xyyf.base.BaseActivity;
import com.ixrotro.android.xyyf.bean.WindowVideoParams;
import com.ixrotro.android.xyyf.main.MainPersenter;
import com.ixrotro.android.xyyf.main.MainView;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.NotificationUtil;
import com.ixrotro.android.xyyf.util.ShowDebugUrl;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class MainActivity extends BaseActivity implements MainView {

    /**
     * Set in onCreate, and by getActivity if it is null; getInstance returns it.
     */
    private static MainActivity mActivity;
    ObjectAnimator mLoadingAnim;
    FrameLayout mRootView;

    WebView mWebView;
    ImageView mLoading;

    MainPersenter mPersenter;
    /**
     * Only stored and returned through setActivityPay and getActivityPay; this class never reads
     * it itself.
     */
    boolean activityPay;
    private RecyclerView mRecyclerView;
    private WindowVideoParams mWindowVideoParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        mActivity = this;
        mPersenter = new MainPersenter(this);
        mRecyclerView = findViewById(R.id.main_recycler);
        initCloseMain();
        super.onCreate(savedInstanceState);
    }


    public static MainActivity getInstance() {
        return mActivity;
    }

    @Override
    protected void initVew() {
        Logger.DebugE("initVew");
        mRootView = findViewById(R.id.main_root);
        mLoading = findViewById(R.id.main_webloading);
        mLoading.setVisibility(View.VISIBLE);

        // Spins 0 to 359 degrees once per second, repeating without end at constant speed until
        // hideLoading pauses it.
        mLoadingAnim = ObjectAnimator.ofFloat(mLoading, "rotation", 0.0F, 359.0F);
        //设置动画运行的次数
        mLoadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
        //动画旋转一周的时间
        mLoadingAnim.setDuration(1000L);
        //匀速
        LinearInterpolator lin = new LinearInterpolator();
        mLoadingAnim.setInterpolator(lin);
        //开始动画
        mLoadingAnim.start();
        // Built on the context from ContextUtil, not this activity, and set up by the presenter
        // before it is added.
        mWebView = new WebView(ContextUtil.getContext());
        mPersenter.initWebView(mWebView);
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mRootView.addView(mWebView);
        // Order matters: the WebView goes above the layout's children, then the loading image
        // above it, so the spinner covers the page until hideLoading.
        mWebView.bringToFront();
        mLoading.bringToFront();
        new DeviceUuidFactory(ContextUtil.getContext());

       //启动webView
        mPersenter.openWeb(getIntent());
        mPersenter.checkHWUpdate();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result of super.onKeyDown is dropped; only the presenter decides whether the key is
        // consumed.
        ShowDebugUrl.dispatchKeyEvent(event,mActivity);
        super.onKeyDown(keyCode, event);
        return mPersenter.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPersenter.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("MainActivity---onDestroy");
        // Tears down in order: presenter JS resources, the receiver from initCloseMain, then the
        // WebView is blanked, emptied and destroyed.
        mPersenter.getJsInterfaces().desClickMusic();
        unregisterReceiver(mainBroad);
        mWebView.loadUrl("");
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.e("MainActivity---onSaveInstanceState");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("MainActivity---onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationUtil.choseNotification(mActivity);
        // Each resume rechecks the network, so a loss while paused is reported on return.
        if (!ContextUtil.getNetWorkState()) {
            DisconnNetWork();
        }
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadJsMehtod(String method) {
        mWebView.loadUrl("javascript:" + method);
    }

    @Override
    public void DisconnNetWork() {
        super.DisconnNetWork();
        // The presenter is only told when getTopActivity matches getLocalPckClas, meaning this
        // activity is in front.
        if (getLocalPckClas().equals(getTopActivity(this))) {
            mPersenter.onDisConnNetWork();
        }
    }

    @Override
    public void ConnNeWork() {
        super.ConnNeWork();
        if (getLocalPckClas().equals(getTopActivity(this))) {
            mPersenter.onConnNetWork();
        }
    }

    @Override
    public Activity getActivity() {
        if (mActivity == null) {
            mActivity = this;
        }
        return mActivity;
    }

    @Override
    public void setActivityPay(boolean activityPay) {
        this.activityPay = activityPay;
    }

    @Override
    public boolean getActivityPay() {
        return activityPay;
    }

    @Override
    public void acPostDelayed(Runnable run, int millis) {
        // Posting through the WebView runs the Runnable on the UI thread after millis.
        mWebView.postDelayed(run, millis);
    }

    @Override
    public void destroyWeb() {
        mWebView.clearCache(true);
        // Clears the cache (including disk files, given true), child views and history but keeps
        // the WebView usable, unlike onDestroy.
        mWebView.removeAllViews();
        mWebView.clearHistory();
    }

    @Override
    public void hideLoading() {
        // Pausing keeps the animator's state instead of ending it.
        mLoadingAnim.pause();
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void stopWebView() {
        // WebView timers are shared across the process, so this pauses them for every WebView, not
        // just this one.
        mWebView.pauseTimers();
    }

    @Override
    public void resumeWebView() {
        mWebView.resumeTimers();
    }



    @Override
    public void loadJSMehtodPost(final String mehtod) {
        // Even a zero delay defers the call to a later UI-thread message, so the caller's thread
        // and stack are left first.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:" + mehtod);
            }
        }, 0);
    }

    @Override
    public void showData(String extra) {
    }

    @Override
    public Gson getGson() {
        return getmGson();
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public FrameLayout getRootView() {
        return mRootView;
    }


    @Override
    public MainPersenter getPersenter() {
        return mPersenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPersenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the two actions registered in initCloseMain.
     */
    BroadcastReceiver mainBroad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()){
                case "com.ixrotro.mobile.close.main":
                    EApplication.clearActivity();
                    Intent closeSplash = new Intent("com.ixrotro.mobile.close.splash");
                    getActivity().sendBroadcast(closeSplash);
                    break;
                case "com.ixrotro.mobile.notification.playertime":
                    String over_time = intent.getStringExtra("over_time");
                    String over_id = intent.getStringExtra("over_id");
                    String over_neetpost = intent.getStringExtra("over_neetpost");
                    String over_moduletype = intent.getStringExtra("over_moduletype");
                    Gson gson = getGson();
                    // Each value is quoted by gson.toJson, and the first three are parsed again by
                    // JSON.parse in the page. For example, over_time "120" becomes
                    // JSON.parse("120"), the number 120, while over_moduletype stays a string and
                    // a missing one becomes "null".
                    String mehtodStr = "videoTimeRecord(JSON.parse(" + gson.toJson(over_id) + "),JSON.parse("
                            + gson.toJson(over_time) + "),JSON.parse(" + gson.toJson(over_neetpost) + "),"
                            + gson.toJson(String.valueOf(over_moduletype)) + ")";
                    loadJsMehtod(mehtodStr);
                    break;
            }
        }
    };

    void initCloseMain() {
        // The filter must list both actions handled in mainBroad or that case is never received.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixrotro.mobile.close.main");
        filter.addAction("com.ixrotro.mobile.notification.playertime");
        // Sent inside the app; from target SDK 34 a receiver registered in code says so, or registering throws.
        ContextCompat.registerReceiver(this, mainBroad, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Lets other code close the login page through the presenter's JS interface object.
     */
    public void quitPhoneLoginPage(){
        mPersenter.getJsInterfaces().quitLoginPage();
    }
}
