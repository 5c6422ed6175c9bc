/*
 * Hosts the app's web page in a 16:9 CusWebView and bridges native events to that page. initView
 * builds the WebView, the video view and a loading overlay inside the root frame, then hands the
 * WebView to MainPresenter through initWebView and openUrl. The view-interface methods then reach
 * the page through loadJsMethodPost, which runs a javascript: URL on the WebView. Key presses,
 * pause and resume, permission results, and pay, login and download callbacks all end up as such
 * JavaScript calls, with string arguments passed through escapeJs. PageLoadingReceiver callbacks
 * show and hide the overlay, and onDestroy unregisters that observer and tears down both views.
 */
package com.ixrotro.school.launcher.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.cusview.CusLoadingView;
import com.ixrotro.base.receiver.PageLoadingReceiver;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.PermissionsUtil;
import com.ixrotro.base.util.SizeUtils;
import com.ixrotro.school.launcher.cusview.AndroidBug5497Workaround;
import com.ixrotro.school.launcher.cusview.CusWebView;
import com.ixrotro.school.launcher.databinding.ActivityMainBinding;
import com.ixrotro.school.launcher.model.MainModel;
import com.ixrotro.school.launcher.model.impl.MainModelImpl;
import com.ixrotro.school.launcher.presenter.MainPresenter;
import com.ixrotro.school.launcher.view.MainView;
import com.ixrotro.video.cusview.EVideoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity extends BaseMvpActivity<MainModel, MainView, MainPresenter> implements MainView, PageLoadingReceiver.PageLoading {

    ActivityMainBinding mViewBind;

    /**
     * The WebView, video view and overlay are created in initView; onDestroy sets the WebView and
     * video view back to null.
     */
    CusWebView mWebView;
    EVideoView mVideoView;
    CusLoadingView mLoadingView;
    int typeIndex = 2;
    /**
     * Whether this process has set the WebView data directory suffix.
     */
    static boolean dataDirectorySuffixSet = false;


    /**
     * Holds the type of the last requestPermission call, or -1 before any call; the callbacks
     * below report to the page only for types 0, 1 and 3, passing the type back as the second
     * argument.
     */
    int permissionType = -1;
    /**
     * Shared by requestPermission and onRequestPermissionsResult; a grant reports '200' and
     * onPermissionNoAgain reports '201' to the page's requestPermissionCallBack.
     */
    PermissionsUtil.PermissionGrant permissionGrant = new PermissionsUtil.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Logger.e("申请权限都成功了");
            if (permissionType == 0 || permissionType == 1 || permissionType == 3)
                loadJsMethodPost("requestPermissionCallBack('" + "200" + "','" + permissionType + "')");
        }

        @Override
        public void onPermissionNoAgain() {
            if (permissionType == 0 || permissionType == 1 || permissionType == 3)
                loadJsMethodPost("requestPermissionCallBack('" + "201" + "','" + permissionType + "')");

        }
    };

    @Override
    public View getLayoutView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewBind = ActivityMainBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }


    @Override
    public void splashScreenInit() {
        super.splashScreenInit();
        // On the androidMobile OS only, PushUtil is found by reflection, so this class has no
        // compile-time dependency on it; a missing class or method, or a failing constructor or
        // call, is only printed.
        if (BaseConsts.getOS().equals("androidMobile")) {
            if (BaseConsts.getOS().equals("androidMobile")) {
                try {
                    Class<?> pushUtilClass = Class.forName("com.ixrotro.push.util.PushUtil");
                    // 获取 PushUtil 类的实例
                    Object pushUtil = pushUtilClass.newInstance();
                    // 调用 PushUtil 类的方法
                    Method onAppStartMethod = pushUtilClass.getMethod("onAppStart", Context.class);
                    onAppStartMethod.invoke(pushUtil, getBaseActivity());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void initView() {
        // A stored mainColor is applied before the page loads; an empty or absent value leaves the
        // background unchanged.
        String mainColor = MMKVUtil.getInstance().decodeString("mainColor");
        if (!TextUtils.isEmpty(mainColor)) {
            setMainColor(mainColor);
        }

        // The DeviceUuidFactory constructor runs only while getUuid returns null.
        if (DeviceUuidFactory.getUuid() == null) {
            new DeviceUuidFactory(mActivity);
        }

        // Android requires the WebView data directory suffix to be set before the first WebView is
        // created, which happens just below. The flag, kept for this process only (WebActivity
        // shares it), limits the call to the first WebView of each process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!dataDirectorySuffixSet) {
                String processName = Application.getProcessName();
                Logger.e("processName:" + processName);
                WebView.setDataDirectorySuffix(processName);
                dataDirectorySuffixSet = true;
            }
        }


        // Debug builds give the WebView the activity context, while release builds give it the
        // application context.
        if (BaseConsts.isDebug()) {
            mWebView = new CusWebView(mActivity);
        } else {
            mWebView = new CusWebView(BaseConsts.getApplication().getApplicationContext());
        }
        mVideoView = new EVideoView(BaseConsts.getApplication().getApplicationContext());
        mPresenter.initVideoByModel();
        getPageRootFrame().addView(getVideoView());
        getPageRootFrame().removeView(getVideoView());


        // Sizes the WebView to the largest 16:9 box that fits the screen. The height is first
        // taken as width times 0.5625; if that is taller than the screen, the height becomes the
        // screen height and the width becomes height divided by 0.5625. Example: 1080x2340 gives
        // 1080x608 (607.5 rounded); 2340x1080 gives 1316, which is more than 1080, so the box is
        // 1920x1080 and hx is 420.
        int screenWidth = BaseConsts.getScreenSize()[0];
        int screenHeight = BaseConsts.getScreenSize()[1];
        double aspectRatio = 9.0f / 16.0f;
        int calculatedHeight = Math.round(screenWidth * (float) aspectRatio);
        int finalWidth = screenWidth;
        int finalHeight;
        if (calculatedHeight > screenHeight) {
            // 如果计算出的高度超过了屏幕高度，则根据屏幕高度重新计算宽度
            finalWidth = Math.round(screenHeight / (float) aspectRatio);
            finalHeight = screenHeight;
        } else {
            // 否则，使用计算出的高度
            finalHeight = calculatedHeight;
        }
        int hx = screenWidth - finalWidth;
        Logger.e("设置16：9的比例了 originalWidth-newWidth:" + hx);
        FrameLayout.LayoutParams layoutParams = null;
        if (BaseConsts.getOS().equals("androidTV")) {
            Logger.e("设置16：9的比例了 originalWidth-newWidth:" + hx);
            layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
        } else {
            layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
        }
        // Top gravity with horizontal centring splits any leftover width (hx) evenly between the
        // two sides.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mWebView.setLayoutParams(layoutParams);

        mPresenter.initWebView(mWebView);
        mPresenter.openUrl();
        mViewBind.mainRootFrame.addView(mWebView);
        // Over the page, hidden until the page's efunboxjs://showLoading link.
        mLoadingView = new CusLoadingView(mActivity);
        mLoadingView.hideLoading();
        // Added after the WebView, so the FrameLayout draws the overlay above the page.
        mViewBind.mainRootFrame.addView(mLoadingView);
        // Registered under this activity's toString(), the same key that onDestroy passes to
        // unregister.
        PageLoadingReceiver.registerObserver(toString(), this);


        mPresenter.initOther();
        if (BaseConsts.isDebug()) {
            TextView textView = new TextView(mActivity);
            textView.setText("debug模式:" + BaseConsts.getUMengAppkey() + "--Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
            textView.setFocusable(false);
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(SizeUtils.dp2px(mActivity, 500), FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams1);
            textView.setTextColor(Color.RED);
            // The size is kept in a one-element array so the click listener can change it; each
            // click shrinks the text by one point, stopping at 3, because at 3 the test 2 > 2
            // fails.
            int[] textSize = new int[1];
            textSize[0] = 10;
            textView.setTextSize(textSize[0]);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((textSize[0] - 1) > 2) {
                        textSize[0] = textSize[0] - 1;
                        textView.setTextSize(textSize[0]);
                    }

                }
            });
            mViewBind.mainRootFrame.addView(textView);
        }
        Logger.e("Mac地址：" + mPresenter.getJSInterfaces().getMacAddress());


        AndroidBug5497Workaround.assistActivityByView(this, mWebView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getBundle reads the activity's intent, so the new "url" is the one opened.
        setIntent(intent);
        // With a page already loaded, only the androidTV OS reopens the URL on a new intent; with
        // no WebView or an empty URL, every OS opens it.
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            if (BaseConsts.getOS().equals("androidTV")) {
                mPresenter.openUrl();
            }
        } else {
            mPresenter.openUrl();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Escape and back are consumed and passed to the page, so native
        // back handling never runs for them.
        if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
            loadJsMethodPost("boxEventHandler('action_down','KEY_BACK')");
            return true;
        } else {
            // Other keys go to the presenter first and then to the default handling.
            mPresenter.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public MainModel createModel() {
        return new MainModelImpl();
    }

    @Override
    public MainView createView() {
        return this;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViewListener() {
    }


    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On non-TV systems with a page loaded, pause and resume are reported to the page as
        // activityOnPause() and activityOnResume(); on androidTV neither is sent.
        if (!BaseConsts.getOS().equals("androidTV")) {
            if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
                loadJsMethodPost("activityOnPause()");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!BaseConsts.getOS().equals("androidTV")) {
            if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
                loadJsMethodPost("activityOnResume()");
            }
        }
    }

    /**
     * show and hide are the PageLoading callbacks registered in initView; they toggle the overlay
     * and ignore the intent's contents.
     */
    @Override
    public void show(Intent intent) {
        mLoadingView.showLoading();
    }

    @Override
    public void hide(Intent intent) {
        mLoadingView.hideLoading();
    }

    @Override
    public CusWebView getWebView() {
        return mWebView;
    }

    @Override
    public EVideoView getVideoView() {
        return mVideoView;
    }


    @Override
    public FrameLayout getPageRootFrame() {
        return mViewBind.mainRootFrame;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for text it can't read, so mainColor must
     * be a format it accepts.
     */
    @Override
    public void setMainColor(String mainColor) {
        getPageRootFrame().setBackgroundColor(Color.parseColor(mainColor));

    }

    /**
     * Every call into the page goes through here. The script is queued on the WebView, so loadUrl
     * runs on the UI thread even when called from another thread. The null check inside the
     * runnable skips the call if onDestroy cleared the WebView before the runnable ran. The script
     * text is used as given, so callers must escape string arguments.
     */
    @Override
    public void loadJsMethodPost(String jsName) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:" + jsName);
                }
            }
        });
    }

    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c == 0x7f || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public void loadJsPayStatus(int status, String message) {
        // Status is an int and needs no escaping; only the string arguments here and in the
        // callbacks below go through escapeJs.
        String jsMethod = "payStatus('" + status + "','" + escapeJs(message) + "')";
        loadJsMethodPost(jsMethod);
    }


    @Override
    public void loadJsPayQrCallBack(String channelCode, int status, String urlOrMessage) {
        String jsMethod = "payQrCodeCallback('" + escapeJs(channelCode) + "','" + status + "','" + escapeJs(urlOrMessage) + "')";
        loadJsMethodPost(jsMethod);
    }

    @Override
    public void loadEntrustInfoStatus(String channelCode, String status, String message) {
        String jsMethod = "entrustInfoStatus('" + escapeJs(channelCode) + "','" + escapeJs(status) + "','" + escapeJs(message) + "')";
        loadJsMethodPost(jsMethod);
    }

    @Override
    public void loadJsCancelPayCallBack(String channelCode, int status, String message) {
        String jsMethod = "cancelPayStatus('" + escapeJs(channelCode) + "','" + status + "','" + escapeJs(message) + "')";
        loadJsMethodPost(jsMethod);
    }

    @Override
    public void loadJsLoginCallBack(String channelCode, int status, String data) {
        String jsMethod = "loginCallBack('" + escapeJs(channelCode) + "','" + status + "','" + escapeJs(data) + "')";
        loadJsMethodPost(jsMethod);
    }


    @Override
    public void loadJsProgressCallBack(int percent, long bytesWritten, long contentLength, boolean done) {
        // All four arguments are numbers or a boolean, so none of them is escaped.
        String jsMethod = "downLoadCallBack('" + percent + "','" + bytesWritten+ "','" + contentLength + "','" + done + "')";
        loadJsMethodPost(jsMethod);
    }



    @Override
    protected void onAppEthernetConnect() {
    }

    @Override
    protected void onAppWifiConnect() {
    }

    @Override
    protected void onAppMobileConnect() {
    }


    @Override
    protected void onDestroy() {
        // Unregisters the observer, then detaches both views from the frame. A WebView must leave
        // the view tree before destroy is called. The WebView is then blanked, its history cleared
        // and the WebView destroyed, and the video view is paused, stopped and released.
        PageLoadingReceiver.unRegisterObserver(toString(), this);
        if (mVideoView.getParent() != null) {
            mViewBind.mainRootFrame.removeView(mVideoView);
        }
        if (mWebView.getParent() != null) {
            mViewBind.mainRootFrame.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.stopPlayback();
            mVideoView.stopBackgroundPlay();
            mVideoView.release(true);
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onAppDisconnect() {
        // When the network drops, video is paused and the presenter removes the video view. The
        // error window appears at once if the activity has window focus, and otherwise 200 ms
        // later through the root frame's queue.
        if (mVideoView != null) {
            mVideoView.pause();
        }
        if (mPresenter != null) {
            mPresenter.getVideoInterfaces().removeVideoView();
        }
        if (windowFocus) {
            mPresenter.showNetWorkErrorWindow();
        } else {
            mViewBind.mainRootFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.showNetWorkErrorWindow();
                }
            }, 200);

        }

        super.onAppDisconnect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the presenter after the base handling.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestPermission(int type) {

        // Picks the permission list by type and Android level. Type 0 uses the Android 13 list on
        // TIRAMISU and later, and the older list before that. Type 1 uses the install list from
        // Android 8 on and an empty list before it. Type 3 uses the camera list.
        String[] permissions = null;
        if (type == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions = PermissionsUtil.requestPermissions_13;
            } else {
                permissions = PermissionsUtil.requestPermissions_13down;
            }
        } else if (type == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                permissions = PermissionsUtil.requestPermissionInstall;
            } else {
                permissions = new String[]{};
            }
        } else if (type == 3) {
            permissions = PermissionsUtil.requestPermissionCamera;
        }
        // Recorded before the request so permissionGrant can report this type back to the page.
        permissionType = type;

        PermissionsUtil.requestMultiPermissions(mActivity, permissionGrant, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] resultPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, resultPermissions, grantResults);
        // Any exception from the result handling is printed and dropped, so it does not propagate
        // out of this callback.
        try {
            PermissionsUtil.requestMultiResult(mActivity, resultPermissions, grantResults, permissionGrant);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
