/*
 * Runs a WebView-based main screen for a MainView. It configures the WebView, builds the start URL
 * from the launch Intent plus app and device query parameters, and passes key presses and native
 * results into the page as JavaScript calls through the view. A static handler and static view
 * field let sign-in and payment results be posted by message code. A WebView load error or lost
 * network opens a full-screen retry-or-exit dialog, and reconnecting reloads with the intent saved
 * by openWeb. It also shows a three-wheel date picker whose positions persist in fields, and
 * starts an HMS app update check.
 */
package com.ixrotro.android.xyyf.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cncoderx.wheelview.OnWheelChangedListener;
import com.cncoderx.wheelview.WheelView;
import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.application.EApplication;
import com.ixrotro.android.xyyf.base.BaseModel;
import com.ixrotro.android.xyyf.interfaces.EfunboxPayInterfaces;
import com.ixrotro.android.xyyf.interfaces.JsInterfaces;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.android.xyyf.util.Logger;
import com.ixrotro.android.xyyf.util.SPutil;
import com.ixrotro.android.xyyf.util.ToastUtil;
import com.ixrotro.android.xyyf.view.ErrorView;
import com.ixrotro.base.util.DeviceUtil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class MainPersenter implements MainIPersenter {
    private MainModel mModel = null;
    /**
     * Static so the static handler can reach it; each new presenter overwrites it, so handler
     * messages act on the view of the most recently constructed presenter.
     */
    private static MainView mView = null;
    private DeviceUtil deviceUtil;
    private JsInterfaces mJsInterfaces = null;
    private EfunboxPayInterfaces mPayInterfaces = null;
    /**
     * Rebuilt on every openWeb call: the default url or an accepted intent url, followed by the
     * query parameters.
     */
    private String mLoadUrl;
    /**
     * Decoded once in the constructor and handed to the WebView as the poster for videos that have
     * none.
     */
    Bitmap mVideoBitmap = null;
    /**
     * Created on the first offline event and reused afterwards; mErrorView being non-null marks
     * that the dialog has already been built.
     */
    Dialog mErrorViewDialog;
    ErrorView mErrorView;

    /**
     * Fallback for missing integer extras in the update callback, so an absent status or cause is
     * logged as this number.
     */
    final int UPDATE_ERROR = 883312;

    /**
     * Message codes read by mPersenterHandler; each message needs a non-null obj, since its
     * toString() is spliced into the JavaScript call.
     */
    public static final int  WECHAT_LOGIN = 485217;
    public static final int  PAY_RESULT   = 485218;

    /**
     * Built with only a callback, so it runs on the Looper of the thread that initialises this
     * class. Returning false lets the Handler's own handleMessage run as well.
     */
    public static Handler mPersenterHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case WECHAT_LOGIN :
                    // The payload is wrapped in single quotes, so the page receives it as a string
                    // literal.
                    mView.loadJsMehtod("WeChatLoginSuccess('"+msg.obj.toString()+"')");
                    break;
                case PAY_RESULT :
                    // Here the payload is inserted bare, so it must already be a valid JavaScript
                    // expression such as a number or a JSON object; afterwards a broadcast with
                    // the close-pay action is sent from the view's activity.
                    mView.loadJsMehtod("commonPayResult("+msg.obj.toString()+")");

                    Intent intent = new Intent("com.ixrotro.mobile.close.pay");
                    mView.getActivity().sendBroadcast(intent);
                    break;
            }
            return false;
        }
    });


    /**
     * Order matters: mView must be set before the bridges are built from it and before
     * getActivity() is used to decode the poster bitmap.
     */
    public MainPersenter(MainView view) {
        mView = view;
        mModel = new MainModel();
        deviceUtil = new DeviceUtil();
        mJsInterfaces = new JsInterfaces(mView);
        mPayInterfaces = new EfunboxPayInterfaces(mView);

        //设置播放图片
        mVideoBitmap = BitmapFactory.decodeResource(mView.getActivity().getResources(), R.drawable.videopower);
    }

    /**
     * The model's result is handed straight to the view through showData; a failure is only
     * logged, and the view is not told.
     */
    @Override
    public void loadData() {

        //请求数据 已在 Model 中实现
        mModel.LoadData(new BaseModel.LoadDataBack() {
            @Override
            public void success(String result) {

                Logger.e("datajson:" + result);

                //直接回传 request 到 View 层处理
                mView.showData(result);
            }

            @Override
            public void failure() {
                Logger.e("failure");
            }
        });
    }

    /**
     * Call this before openWeb, because the WebView applies interfaces added with
     * addJavascriptInterface only on pages loaded afterwards.
     */
    @Override
    public void initWebView(WebView webView) {

        // Before KitKat, images are held back while the page loads and are switched on again in
        // onPageFinished below.
        if (android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);

        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // instead of blocking all of them.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//MIXED
        }
        webView.requestFocus(View.FOCUS_DOWN);
        //支持JS

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储API功能

        webView.getSettings().setDomStorageEnabled(true);
        //用户任何操作
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
            // Lets the page start audio or video without a tap.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.getSettings().setBlockNetworkImage(false);
        //设置WebView背景色透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        //不使用缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置页面自动适应屏幕大小
        webView.getSettings().setUseWideViewPort(true); //将图片调整到合适的webview大小
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Fixed at 100 percent, so the system font size setting does not rescale page text.
        webView.getSettings().setTextZoom(100);

        //加载音频视频的代码
        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public Bitmap getDefaultVideoPoster() {
                return mVideoBitmap;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                //未劫持alert
                return super.onJsAlert(view, url, message, result);

            }



            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView instead of going to
                // another app; returning true marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any error reported through this callback blanks the page and brings up the
                // offline dialog, whose retry button reloads through openWeb.
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.loadUrl("");
                showDisConnNeWorkWindow();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //恢复图片加载
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    // Undoes the pre-KitKat setting from the top of this method; on newer releases
                    // images are already on and this check does nothing.
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                //加载完成隐藏加载动画
                mView.hideLoading();
                super.onPageFinished(view, url);
            }
        });

        // The page reaches the two bridge objects under these global names; both were built from
        // mView in the constructor.
        webView.addJavascriptInterface(mJsInterfaces, "efunboxJS");
        webView.addJavascriptInterface(mPayInterfaces, "efunboxPay");
    }





    /**
     * Rounds to the nearest pixel: 10 dip at density 1.5 gives 10 × 1.5 + 0.5 = 15.5, which the
     * int cast truncates to 15.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public JsInterfaces getJsInterfaces() {
        return mJsInterfaces;
    }

    @Override
    public EfunboxPayInterfaces getPayInterfaces() {
        return mPayInterfaces;
    }

    /**
     * Launch intent from the most recent openWeb call, replayed by onConnNetWork once the network
     * returns.
     */
    Intent getIntent;
    @Override
    public void openWeb(Intent intent) {

        getIntent = intent;
        // Blanks the current page before the new URL is built and loaded.
        mView.loadUrl("");

        mLoadUrl = mModel.getDefaultLoadUrl();

        // A data URI wins: its url query parameter is used and the url extra is ignored. Without a
        // data URI the url extra is read instead, and either value may be null.
        Uri uri = intent.getData();
        String intent_url = "";
        if (uri != null) {
            intent_url = uri.getQueryParameter("url");
        } else {
            intent_url = intent.getStringExtra("url");
        }
        Logger.e("-----------------------------");
        Logger.e("intent_url:" + intent_url);
        Logger.e("-----------------------------");
        // The bridges are open to the page: only a url of the default url's scheme and host replaces it.
        if (intent_url != null && !intent_url.isEmpty()
                && Uri.parse(mLoadUrl).getScheme().equalsIgnoreCase(Uri.parse(intent_url).getScheme())
                && Uri.parse(mLoadUrl).getHost().equalsIgnoreCase(Uri.parse(intent_url).getHost())) {
            mLoadUrl = intent_url;
        }
        // An empty stored uuid falls back to a value from DeviceUuidFactory.
        String uuid = SPutil.getPrefString(ContextUtil.getContext(),"uuid","");
        if (uuid.equals("")){
            //新创建 UUID
            uuid = DeviceUuidFactory.getUuid().toString();
        }

        // Parameters go in the order appCode, uuid, width, height, version. With the default url
        // the result is that url, then ?, then appCode=…&uuid=…&width=…&height=…&version=…. An
        // accepted intent url gets them appended exactly as it stands, with no separator added.
        StringBuffer buffer = new StringBuffer();
        buffer.append("appCode=" + EApplication.getAppCode())
                .append("&uuid="+uuid)
                .append("&width=" + deviceUtil.getWidth(mView.getActivity()))
                .append("&height=" + deviceUtil.getHeight(mView.getActivity()))
                .append("&version=" + deviceUtil.getVersionCode(mView.getActivity()));

        mLoadUrl += buffer.toString();

        Logger.DebugE("LOADURL=" + mLoadUrl);
        mView.loadUrl(mLoadUrl);
    }

    /**
     * Back and Escape are forwarded as KEY_BACK and consumed by returning true, so the activity's
     * own back handling does not run. Every other key returns false and keeps its default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_BACK')");
                return true;
            case KeyEvent.KEYCODE_HOME:
                Logger.DebugE("click home");
                // Home exits the app through EApplication, then falls through to return false.
                EApplication.exitApp();
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_LEFT')");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_RIGHT')");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_UP')");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_DOWN')");
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mView.loadJsMehtod("boxEventHandler('key_down','KEY_SELECT')");
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        //Pay 中
        if (mView.getActivityPay()){
            return true;
        }
        // Same key-to-name mapping as onKeyDown but sent as key_up; Home has no case here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_BACK')");
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_LEFT')");
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_RIGHT')");
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_UP')");
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_DOWN')");
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                mView.loadJsMehtod("boxEventHandler('key_up','KEY_SELECT')");
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 12817) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                bundle.getInt("back");
                String out_trade_no = bundle.getString("Out_trade_no");
            }
        } else if (requestCode == 8888) {
            // In this branch the result intent is parsed as an HMS account sign-in result.
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                AuthAccount authAccount = authAccountTask.getResult();

                try {
                    // The account's JSON is passed bare as the function argument; a JSONException
                    // from toJson is only printed.
                    mView.loadJSMehtodPost("huaweiLoginSuccess(" +authAccount.toJson()+")" );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 登录失败。
                int statusCode = ((ApiException)authAccountTask.getException()).getStatusCode();
                ToastUtil.showToast("登录失败:"+statusCode);
                Logger.e("sign in failed:" + statusCode);

            }
        }

        // Runs for every request code, including codes neither branch handles; after 1000 ms the
        // pay flag is cleared and onKeyUp forwards keys again.
        mView.acPostDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setActivityPay(false);
            }
        },1000);
    }

    @Override
    public void onDisConnNetWork() {
        // The same dialog is used for a dropped network and for a WebView load error.
        showDisConnNeWorkWindow();
    }

    @Override
    public void onConnNetWork() {
        Logger.e("onConnNetWork");
        // The dialog exists only after the first offline event, so it may still be null here.
        if (mErrorViewDialog != null){
            mErrorViewDialog.dismiss();
        }
        // Replays the intent saved by openWeb, so this relies on openWeb having run at least once.
        openWeb(getIntent);
    }

    /**
     * 没有网络窗口
     */
    void showDisConnNeWorkWindow() {

        // The dialog is built only on the first call; later calls only show the existing one
        // again.
        if (mErrorView == null) {
            mErrorViewDialog = new Dialog(mView.getActivity());
            try {
                Resources resources = mView.getActivity().getResources();

                // Looks up the platform title divider by name and makes it transparent. Any
                // failure, such as the view not being found, is caught and printed, so the dialog
                // is still built.
                int dividerID = resources.getIdentifier("android:id/titleDivider", null, null);

                View divider = mErrorViewDialog.findViewById(dividerID);

                divider.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mErrorView = new ErrorView(mView);
            mErrorView.setViewBgColor(Color.TRANSPARENT);
            //点击事件监听
            mErrorView.setBtnClickListener(new ErrorView.BtnClickListener() {
                @Override
                public void clickRelase() {
                    // Retry proceeds only when ContextUtil reports a connection. It tears down the
                    // web view, closes the dialog, resumes the view and reloads from the
                    // activity's current intent, not from the saved getIntent.
                    if (ContextUtil.getNetWorkState()) {
                        mView.destroyWeb();
                        mErrorViewDialog.dismiss();
                        mView.resumeWebView();
                        openWeb(mView.getActivity().getIntent());
                    } else {
                        ToastUtil.showToast("请检查网络连接状况");
                    }
                }

                @Override
                public void clickExit() {

                    // Closes the dialog, finishes this activity and then clears the application's
                    // activity list.
                    mErrorViewDialog.dismiss();
                    //停止所有
                    mView.getActivity().finish();
                    EApplication.clearActivity();
                }
            });

            //Dialog 创建
            mErrorViewDialog.setCancelable(false);
            mErrorViewDialog.setContentView(mErrorView);
            //修正 Dialog 的显示位置
            Window dialogWindow = mErrorViewDialog.getWindow();
            //通过setGravity方法设置Dialog的对齐方式
            dialogWindow.setGravity(Gravity.CENTER);

            // Zero padding and a transparent background let the error view fill the window edge to
            // edge.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            //获取屏幕尺寸
            Display d = mView.getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            //设置Dialog宽高
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
            // Height is the full screen height in pixels, taken from Display.getHeight; width
            // matches the parent.
            p.height = d.getHeight() * 1;  //高度设置为屏幕高度
            p.width = WindowManager.LayoutParams.MATCH_PARENT;       //宽度设置为屏幕
            p.horizontalMargin = 0.0f;    //设置边框为0
            dialogWindow.setAttributes(p); //设置生效
        }

        // The isShowing check keeps repeated errors from calling show on a dialog that is already
        // open.
        if (!mErrorViewDialog.isShowing()) {
            mErrorViewDialog.show();
        }
    }


    /**
     * 获取本地视频第一帧
     */
    public Bitmap createVideoThumbnail(String uri, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload with a header map, here empty, is the one used from ICE_CREAM_SANDWICH
            // on.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(uri, new HashMap<String, String>());
            else
                retriever.setDataSource(uri);

            // The time argument is in microseconds, so this asks for a frame near the 1 ms mark;
            // any RuntimeException while opening or reading returns null.
            bitmap = retriever.getFrameAtTime(1000);

        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                // Released in finally even when the method returns null; errors during release are
                // swallowed.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }


    /**
     * Wheel positions kept between openings of the picker: yearindex, monthindex and dayindex
     * restore the wheels, and dayoldindex holds a day that was picked but not yet confirmed.
     */
    int yearindex ,dayindex,monthindex,dayoldindex;
    /**
     * Chosen year, 1-based month and day sent to the page on confirm; they stay 0 until something
     * sets them.
     */
    int getYear=0, getMonth=0, getDay=0;
    List<String> view_y_list = new ArrayList<>();
    List<String> view_m_list = new ArrayList<>();
    /**
     * Day label lists for 31-, 30-, 28- and 29-day months, in that order, chosen by changeDay.
     */
    List<String> view_d_list1 = new ArrayList<>();
    List<String> view_d_list2 = new ArrayList<>();
    List<String> view_d_list3 = new ArrayList<>();
    List<String> view_d_list4 = new ArrayList<>();

    @Override
    public void showDateView(final int showType) {

        // Posting to the root view runs the picker setup on the UI thread, whatever thread calls
        // this method.
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                Calendar mCalendar = Calendar.getInstance();

                final int vYear = mCalendar.get(Calendar.YEAR);
                final int vMonth = mCalendar.get(Calendar.MONTH); //系统月份从 0 开始
                final int vDay = mCalendar.get(Calendar.DAY_OF_MONTH);

                // The lists are filled once and then reused; the same pass moves yearindex to the
                // current year's position.
                if (view_y_list.size()==0){
                    // Years run from 50 before to 149 after the current year, 200 labels in all.
                    // The 50 earlier years raise yearindex to 50, the index of the current year.
                    for (int i = vYear-50; i < vYear+150; i++) {
                        if (i<vYear){
                            yearindex++;
                        }
                        view_y_list.add(String.valueOf(i)+"年");
                    }

                    for (int i = 0; i < 12; i++) {
                        view_m_list.add(String.valueOf(i+1)+"月");
                    }
                    for (int i = 0; i < 31; i++) {
                        view_d_list1.add(String.valueOf(i+1)+"日");
                    }
                    for (int i = 0; i < 30; i++) {
                        view_d_list2.add(String.valueOf(i+1)+"日");
                    }
                    for (int i = 0; i < 28; i++) {
                        view_d_list3.add(String.valueOf(i+1)+"日");
                    }
                    for (int i = 0; i < 29; i++) {
                        view_d_list4.add(String.valueOf(i+1)+"日");
                    }
                }

                final FrameLayout layout = (FrameLayout) LayoutInflater.from(mView.getActivity()).inflate(R.layout.date_view,null);
                layout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                TextView date_cancel = layout.findViewById(R.id.date_cancel);
                TextView date_ok = layout.findViewById(R.id.date_ok);
                TextView date_title = layout.findViewById(R.id.date_title);

                date_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel removes the overlay without committing dayoldindex, but the year
                        // and month indexes were already changed by their listeners.
                        mView.getRootView().removeView(layout);
                    }
                });

                date_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Commits the pending day so the next opening restores it, then sends
                        // year, month and day to the page as quoted strings.
                        dayindex = dayoldindex;
                        Logger.e("dayindex:"+dayindex);
                        mView.loadJSMehtodPost("getAndroidDate('" + getYear + "','" + getMonth + "','" + getDay + "')");
                        mView.getRootView().removeView(layout);
                    }
                });

                final WheelView view_y = layout.findViewById(R.id.date_whell_y);
                final WheelView view_m = layout.findViewById(R.id.date_whell_m);
                final WheelView view_d = layout.findViewById(R.id.date_whell_d);
                // Any showType other than 1 hides the year wheel and the title, leaving only month
                // and day.
                if (showType != 1) {
                    view_y.setVisibility(View.GONE);
                    date_title.setVisibility(View.GONE);
                }

                view_y.setEntries(view_y_list);
                view_m.setEntries(view_m_list);

                view_y.setOnWheelChangedListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView view, int oldIndex, int newIndex) {
                        CharSequence text = view.getItem(newIndex);
                        yearindex = newIndex;
                        // Parses the text before the suffix, so a label N年 gives the integer N.
                        getYear = Integer.valueOf(text.subSequence(0, text.toString().indexOf("年")).toString());
                        // Refreshes the day wheel, because the length of February depends on the
                        // year.
                        changeDay(view_d);
                    }
                });

                view_m.setOnWheelChangedListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView view, int oldIndex, int newIndex) {
                        CharSequence text = view.getItem(newIndex);
                        monthindex = newIndex;
                        getMonth = Integer.valueOf(text.subSequence(0, text.toString().indexOf("月")).toString());

                        // Swaps the day list to match the length of the newly chosen month.
                        changeDay(view_d);


                    }
                });

                view_d.setOnWheelChangedListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView view, int oldIndex, int newIndex) {

                        dayoldindex = newIndex;
                        CharSequence text = view.getItem(newIndex);
                        getDay = Integer.valueOf(text.subSequence(0, text.toString().indexOf("日")).toString());
                    }
                });

                // A monthindex of 0 selects today. In March, vMonth is 2, so the month wheel goes
                // to index 2 and getMonth becomes 3; on day 15 the day wheel goes to index 14.
                if (monthindex==0){
                    //一次时间
                    view_y.setCurrentIndex(yearindex);
                    view_m.setCurrentIndex(vMonth);
                    getMonth = vMonth+1;
                    getDay = vDay;
                    changeDay(view_d);
                    // changeDay must set the day entries before this index is applied.
                    view_d.setCurrentIndex(vDay-1);
                }else {
                    // Otherwise the wheels return to the indexes saved from the last use.
                    view_y.setCurrentIndex(yearindex);
                    view_m.setCurrentIndex(monthindex);
                    view_d.setCurrentIndex(dayindex);
                }
                mView.getRootView().addView(layout);
            }
        });


    }

    /**
     * 改变日期对应的天数
     */
    void changeDay(WheelView view_d){
        // getMonth is 1-based; 0 or any value outside 1 to 12 matches no case and leaves the day
        // wheel's entries unchanged.
        switch (getMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                //是31
                view_d.setEntries(view_d_list1);
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                //是30
                view_d.setEntries(view_d_list2);
                break;
            case 2:
                // Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, while 1900 is
                // divisible by 100 but not by 400 and gets 28.
                if ((getYear % 4 == 0 && getYear % 100 != 0) || getYear % 400 == 0) {
                    //闰年
                    view_d.setEntries(view_d_list4);
                    break;
                } else {
                    view_d.setEntries(view_d_list3);
                    break;
                }
        }
    }

    /**
     * 检测华为应用更新
     */
    public void checkHWUpdate(){
        // Asks the HMS update client whether a newer build exists; the answer comes back through
        // onUpdateInfo.
        AppUpdateClient client = JosApps.getAppUpdateClient(mView.getActivity());
        client.checkAppUpdate(mView.getActivity(), new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // Missing extras fall back to UPDATE_ERROR.
                    int status = intent.getIntExtra("status", UPDATE_ERROR);
                    int rtnCode = intent.getIntExtra("failcause", UPDATE_ERROR);
                    String rtnMessage = intent.getStringExtra("failreason");
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    // Only an ApkUpgradeInfo payload opens the update dialog; anything else,
                    // including no payload, only logs the status, fail cause and reason.
                    if (info instanceof ApkUpgradeInfo) {
                        client.showUpdateDialog(mView.getActivity(), (ApkUpgradeInfo) info, true);
                    } else {
                        Logger.e("status:"+status);
                        Logger.e("rtnCode:"+rtnCode);
                        Logger.e("rtnMessage:"+rtnMessage);
                    }
                }
            }

            // The remaining store callbacks are empty, so those outcomes are ignored.
            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int responseCode) {

            }

            @Override
            public void onUpdateStoreError(int responseCode) {

            }
        });
    }
}
