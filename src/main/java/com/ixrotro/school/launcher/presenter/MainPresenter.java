/*
 * Drives the launcher's main WebView screen: it configures the WebView, exposes six bridge objects
 * to page scripts, loads a start URL carrying device parameters, and turns load failures and
 * activity results into calls on the view or into JavaScript. initWebView must run before openUrl
 * and before any bridge getter is used, since it creates the bridge objects. Network trouble
 * reaches the UI through one path: the WebView client or the load timer posts SHOW_NETWORK_ERROR
 * to mPresenterHandler, which blanks the page and shows a retry popup that reloads the stored
 * default URL. The timer field is shared by the constructor, onPageStarted, onPageFinished, the
 * retry handler and onViewDestroy.
 */
package com.ixrotro.school.launcher.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.bean.SoundChannelCodeEnum;
import com.ixrotro.base.bean.TVChannelCodeEnum;
import com.ixrotro.base.callback.UpdateUrlCallback;
import com.ixrotro.base.services.ImageDownLoadService;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DataCleanManager;
import com.ixrotro.base.util.DeviceUtil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.ShowDeviceByKey;
import com.ixrotro.base.util.ShowUpdateUrlByKey;
import com.ixrotro.base.util.SizeUtils;
import com.ixrotro.school.launcher.activity.CropPictureActivity;
import com.ixrotro.school.launcher.cusview.CusWebView;
import com.ixrotro.school.launcher.jsinterface.AnswerSoundInterface;
import com.ixrotro.school.launcher.jsinterface.JsInterfaces;
import com.ixrotro.school.launcher.jsinterface.KeyDownSoundInterface;
import com.ixrotro.school.launcher.jsinterface.LoginInterfaces;
import com.ixrotro.school.launcher.jsinterface.PayInterfaces;
import com.ixrotro.school.launcher.jsinterface.VideoInterfaces;
import com.ixrotro.school.launcher.model.MainModel;
import com.ixrotro.school.launcher.util.ActivityForResultCode;
import com.ixrotro.school.launcher.util.AudioFocusManager;
import com.ixrotro.school.launcher.view.MainView;
import com.ixrotro.video.ijkplayer.media.IjkVideoView;
import com.ixrotro.video.util.PopWindowUtil;
import com.ixrotro.video.util.ShowVideoSettingByKey;
import com.hjq.toast.Toaster;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainPresenter extends BasePresenter<MainModel, MainView> {
    /**
     * Parsed form of the last URL passed to shouldOverrideUrlLoading; overwritten on each
     * navigation and cleared in onViewDestroy.
     */
    Uri mShouldOverrideUrlLoadingUri;
    /**
     * Message code posted to mPresenterHandler whenever a page load is judged failed;
     * handleMessage reacts to no other code.
     */
    final int SHOW_NETWORK_ERROR = 8720;
    JsInterfaces mJsInterfaces;
    VideoInterfaces mVideoInterfaces;
    PayInterfaces mPayInterfaces;
    KeyDownSoundInterface mKeyDownInterfaces;
    AnswerSoundInterface mAnswerSoundInterface;
    LoginInterfaces mLoginInterfaces;

    DeviceUtil mDeviceUtil;
    AudioFocusManager mAudioFocusManager;
    /**
     * Milliseconds a page may take before the load timer reports a network error; read from the
     * MMKV key "timeOut" with a default of 10000, and read again at each page start.
     */
    private long timeOut = 10 * 1000;
    /**
     * Latest WebView progress, 0 to 100, written by onProgressChanged and reset to 0 at page
     * start; the timer task reads it from the timer's own thread.
     */
    private int webviewCusProgress = 0;
    /**
     * Replaced at each page start because a cancelled java.util.Timer cannot schedule new tasks;
     * set to null when a page finishes.
     */
    private Timer timer;

    /**
     * Binds ImageDownLoadService through the application context with BIND_AUTO_CREATE, so the
     * service is created if needed and mImageDownLoadService is filled in asynchronously once
     * onServiceConnected fires; it stays null until then.
     */
    public MainPresenter(){
        super();
        mDeviceUtil = new DeviceUtil();
        Intent intent = new Intent();
        intent.setClass(BaseConsts.getApplication(), ImageDownLoadService.class);
        BaseConsts.getApplication().bindService(intent, mImageDownLoadServiceConnection, Context.BIND_AUTO_CREATE);

        timeOut = MMKVUtil.getInstance().decodeLong("timeOut",10 * 1000);
        timer = new Timer();
    }

    /**
     * Needs an attached view, since the focus manager is built on its activity. Focus is requested
     * at once, and each change is toasted and, for the loss and gain cases, forwarded to the
     * page's onAudioFocusChange as a quoted string, e.g. AUDIOFOCUS_LOSS (-1) becomes
     * onAudioFocusChange('-1').
     */
    public void initOther() {
        mAudioFocusManager = new AudioFocusManager(getView().getBaseActivity(), new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Toaster.showShort("focusChange:" + focusChange);
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS: //长时间丢失焦点,当其他应用申请的焦点为 AUDIOFOCUS_GAIN 时,会触发此回调事件，例如播放 QQ 音乐，网易云音乐等
                        getView().loadJsMethodPost("onAudioFocusChange('"+focusChange+"')");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: //短暂性丢失焦点，当其他应用申请 AUDIOFOCUS_GAIN_TRANSIENT 或 AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK 时会触发此回调事件  例如播放短视频，拨打电话等
                        getView().loadJsMethodPost("onAudioFocusChange('"+focusChange+"')");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:     //此事件用于处理短暂性丢失焦点时，继续播放音乐，但需要降低音量的情况
                        // Ducks by setting music volume to a fifth of its maximum with integer
                        // division, e.g. a maximum of 15 gives 3; flags of 0 mean no volume UI is
                        // shown.
                        mAudioFocusManager.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,  mAudioFocusManager.getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 5, 0);
                        getView().loadJsMethodPost("onAudioFocusChange('"+focusChange+"')");
                        break;
                    // The exclusive and transient gain codes, and the request-failed value, reach
                    // no script.
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        getView().loadJsMethodPost("onAudioFocusChange('"+focusChange+"')");
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        break;
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        break;
                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                        break;
                }
            }
        });
        mAudioFocusManager.requestAudioFocus();
    }

    /**
     * Back and Escape are passed over entirely; every other key is offered to the key-sequence
     * helpers, the two debug-only ones first and the device-info one in all builds.
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE){

            if(BaseConsts.isDebug()){
                ShowUpdateUrlByKey.dispatchKeyEvent(event, getView().getBaseActivity(), new UpdateUrlCallback() {
                    @Override
                    public void clickUpdate(String newUrl) {
                        // The newUrl argument is not read here; the page is blanked, then reloaded
                        // from the stored default URL.
                        getView().getWebView().loadUrl("");
                        getView().getWebView().loadUrl(BaseConsts.getmWebViewDefaultUrl());
                    }
                });

                ShowVideoSettingByKey.dispatchKeyEvent(event, getView().getBaseActivity(), new ShowVideoSettingByKey.VideoSettingCallBack() {
                    @Override
                    public void show() {
                        // Opens a dialog seeded with the video view's current player and render
                        // types; on OK both chosen values are applied to that same view.
                        PopWindowUtil.showVideoSettingWindow(getView().getBaseActivity(), getView().getVideoView().getPlayerType(),  getView().getVideoView().getRenderType(), new PopWindowUtil.VideoSettingCallBack() {
                            @Override
                            public void clickOK(int playerType, int renderType) {
                                getView().getVideoView().setPlayerType(playerType);
                                getView().getVideoView().setRender(renderType);
                            }
                        });
                    }
                });
            }

            ShowDeviceByKey.dispatchKeyEvent(event, getView().getBaseActivity());
        }
    }

    /**
     * Set when the image download service connects; null before that and after onViewDestroy.
     */
    ImageDownLoadService mImageDownLoadService;
    @Deprecated
    ServiceConnection mImageDownLoadServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for a binder of type ImageDownLoadBind, which the local service
            // returns.
            mImageDownLoadService = ((ImageDownLoadService.ImageDownLoadBind) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mImageDownLoadService.unbindService(mImageDownLoadServiceConnection);
            BaseConsts.getApplication().unbindService(mImageDownLoadServiceConnection);
            Logger.e("关闭了下载图片服务");
        }
    };

    /**
     * Creates the six bridge objects, each holding the view, then configures settings, key
     * forwarding, progress tracking, navigation and error handling, and registers the bridges
     * last; call it before openUrl.
     */
    public void initWebView(CusWebView mWebView){

        mJsInterfaces = new JsInterfaces(getView());
        mVideoInterfaces = new VideoInterfaces(getView());
        mPayInterfaces = new PayInterfaces(getView());
        mKeyDownInterfaces = new KeyDownSoundInterface(getView());
        mAnswerSoundInterface = new AnswerSoundInterface(getView());
        mLoginInterfaces = new LoginInterfaces(getView());

        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.KITKAT){
            mWebView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            mWebView.getSettings().setLoadsImagesAutomatically(false);
        }

        // LOAD_NO_CACHE makes every load fetch from the network, so the load timeout always covers
        // a full fetch.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Zoom controls are switched on for all OS values, and built-in zoom is turned off only
        // for the phone, pad and androidYX values.
        mWebView.getSettings().setDisplayZoomControls(true);
        if(BaseConsts.getOS().equals("androidMobile") || BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")){
            //手机版和PAD版，不需要缩放
            mWebView.getSettings().setBuiltInZoomControls(false);
        }
        // A fixed 100 percent text zoom keeps the system font scale from resizing page text.
        mWebView.getSettings().setTextZoom(100);
        /* * 设置是否允许保存密码,默认允许保存密码*/
        mWebView.getSettings().setSavePassword(false);


        /** * 设置是否允许访问文件，默认允许访问*/
        mWebView.getSettings().setAllowFileAccess(true);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");

        ////硬件加速渲染到画面
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

       mWebView.getSettings().setDomStorageEnabled(true);
       mWebView.setBackgroundColor(Color.TRANSPARENT);
       // Removes three interface names that older platform WebViews register by themselves, so
       // page scripts see only the bridges added at the end.
       mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
       mWebView.removeJavascriptInterface("accessibility");
       mWebView.removeJavascriptInterface("accessibilityTraversal");
       // Focus is taken so remote-control key events reach the WebView and the key listener set
       // next.
       mWebView.requestFocus(View.FOCUS_DOWN);
       mWebView.requestFocusFromTouch();

       mWebView.setOnWebViewKeyListener(new CusWebView.OnWebViewKeyListener() {
           @Override
           public void onDispatchKeyEvent(KeyEvent event) {

               // Only key-down presses of D-pad up and down reach the page, as
               // boxEventHandler('action_down','KEY_UP') or
               // boxEventHandler('action_down','KEY_DOWN'); key-up events and other keys are not
               // forwarded here.
               if(event.getAction() == KeyEvent.ACTION_DOWN){
                   if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
                       getView().loadJsMethodPost("boxEventHandler('action_down','KEY_UP')");
                   }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                       getView().loadJsMethodPost("boxEventHandler('action_down','KEY_DOWN')");
                   }
               }
           }
       });


       mWebView.setWebChromeClient(new WebChromeClient(){
           @Override
           public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
               return super.onJsAlert(view, url, message, result);
           }

           //播放网络视频
           @Override
           public void onShowCustomView(View view, CustomViewCallback callback) {
               super.onShowCustomView(view, callback);
           }

           @Override
           public void onProgressChanged(WebView view, int newProgress) {
               // Stores view.getProgress() rather than newProgress; the timer task compares this
               // value with 100.
               webviewCusProgress = view.getProgress();
               super.onProgressChanged(view, newProgress);
           }
       });

       mWebView.setWebViewClient(new WebViewClient(){
           @Override
           public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
               super.onReceivedSslError(view, handler, error);
           }

           @Override
           public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
               return super.shouldOverrideKeyEvent(view, event);
           }

           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Dispatch by scheme: a URL with no scheme is loaded in this WebView and consumed;
               // the custom JS scheme is routed by authority; http and https return false so the
               // WebView loads them itself; any other scheme, e.g. tel:, reaches the final return
               // true and nothing is done with it.
               mShouldOverrideUrlLoadingUri =  Uri.parse(url);
               if(TextUtils.isEmpty(mShouldOverrideUrlLoadingUri.getScheme())){
                   view.loadUrl(url);
                   return true;
               }else{
                   // The scheme is compared in lowercase, but the authority checks are
                   // case-sensitive, so WebView, showDeviceDialog, showLoading and hideLoading
                   // must match exactly; a WebView authority only logs each query parameter.
                   if(mShouldOverrideUrlLoadingUri.getScheme().toLowerCase(Locale.ROOT).equals("efunboxjs")){
                       if(mShouldOverrideUrlLoadingUri.getAuthority().equals("WebView")){
                           Logger.e( "js调用了Android的方法");
                           Set<String> set = mShouldOverrideUrlLoadingUri.getQueryParameterNames();
                           if(set != null && set.size() > 0){
                               for(String key:set){
                                   Logger.e( "key:"+key + "-- :"+ mShouldOverrideUrlLoadingUri.getQueryParameter(key));
                               }
                           }
                       }else if(mShouldOverrideUrlLoadingUri.getAuthority().equals("showDeviceDialog")){
                           mJsInterfaces.showDeviceInfo();
                       }else if(mShouldOverrideUrlLoadingUri.getAuthority().equals("showLoading")){
                           //加載圖
                           Intent intent = new Intent("com.ixrotro.reader.show.page.loading");
                           // The show and hide actions go out as app-wide broadcasts and reach any
                           // receiver registered for those action strings.
                           BaseConsts.getApplication().getApplicationContext().sendBroadcast(intent);
                       }else if(mShouldOverrideUrlLoadingUri.getAuthority().equals("hideLoading")){
                           //隱藏加載圖
                           Intent intent = new Intent("com.ixrotro.reader.show.page.hide");
                           BaseConsts.getApplication().getApplicationContext().sendBroadcast(intent);
                       }
                   }else if(mShouldOverrideUrlLoadingUri.getScheme().toLowerCase(Locale.ROOT).equals("http")
                           || mShouldOverrideUrlLoadingUri.getScheme().toLowerCase(Locale.ROOT).equals("https")){
                       // web links load in the WebView itself
                       return false;
                   }
               }

               return true;
           }

           @Override
           public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

               // Three failure kinds post SHOW_NETWORK_ERROR and skip the default handling: a
               // description containing ERR_INTERNET_DISCONNECTED, ERROR_TIMEOUT and
               // ERROR_CONNECT; all other errors fall through to super. Posting through the
               // handler moves the popup work onto the handler's looper.
               if(description.contains("ERR_INTERNET_DISCONNECTED")){
                   mPresenterHandler.sendEmptyMessage(SHOW_NETWORK_ERROR);
                   return;
               }
               if (errorCode == WebViewClient.ERROR_TIMEOUT) {
                   mPresenterHandler.sendEmptyMessage(SHOW_NETWORK_ERROR);
                   return;
               }
               if (errorCode == WebViewClient.ERROR_CONNECT) {
                   mPresenterHandler.sendEmptyMessage(SHOW_NETWORK_ERROR);
                   return;
               }
               super.onReceivedError(view, errorCode, description, failingUrl);
           }

           @Override
           public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
               super.onReceivedHttpError(view, request, errorResponse);
           }

           @Override
           public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
               // Runs once: its first firing comes timeOut ms after the page starts, and cancel()
               // ends the task after that run, so the 200 ms period never repeats. If progress is
               // still below 100 then, e.g. 85 at the 10 s mark, the error message is posted.
               TimerTask task = new TimerTask() {
                   @Override
                   public void run() {
                       if(webviewCusProgress < 100){
                           mPresenterHandler.sendEmptyMessage(SHOW_NETWORK_ERROR);
                       }
                       cancel();
                   }
               };
               // Each load gets its own timer and the timeout set last.
               if( timer != null){
                   timer.cancel();
               }
               timer = new Timer();
               // Reset so the previous page's 100 cannot make this load look finished.
               webviewCusProgress = 0;
               // Read again so a changed stored timeout applies from the next page start.
               timeOut = MMKVUtil.getInstance().decodeLong("timeOut",10 * 1000);
               timer.schedule(task,timeOut,200);

           }

           @Override
           public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               // A finished page stops the pending check; setting null lets onPageStarted and
               // onViewDestroy skip their cancel.
               if( timer != null){
                   timer.cancel();
                   timer.purge();
                   timer = null;
               }
           }



           @Override
           public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
               return super.shouldInterceptRequest(view, url);
           }

           @Override
           public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
               return super.shouldInterceptRequest(view, request);
           }
       });

       // Page scripts reach the six bridge objects under these global names; three of them also
       // have getters below.
       mWebView.addJavascriptInterface(mJsInterfaces, "efunboxJS");
       mWebView.addJavascriptInterface(mVideoInterfaces, "efunboxVideo");
       mWebView.addJavascriptInterface(mPayInterfaces, "efunboxPay");
       mWebView.addJavascriptInterface(mKeyDownInterfaces, "efunboxKeySound");
       mWebView.addJavascriptInterface(mAnswerSoundInterface, "efunboxAnswerSound");
       mWebView.addJavascriptInterface(mLoginInterfaces, "efunboxMobileLogin");
    }

    /**
     * Requires initWebView to have run and the view to hold a bundle; blanks the WebView, picks
     * the start URL, appends device parameters, loads the result and brings the WebView to the
     * front, adding a URL label in debug builds.
     */
    public void openUrl() {
        getView().getWebView().loadUrl("");
        // A non-empty "url" extra wins over the stored base URL; it is saved as the default and
        // then overwritten below with the version carrying parameters.
        String defaultUrl = getView().getBundle().getString("url");
        if(defaultUrl != null && !defaultUrl.isEmpty()){
            BaseConsts.setmWebViewDefaultUrl(defaultUrl);
        }else{
            // An earlier call left its query on the stored URL: it is appended afresh below.
            defaultUrl = BaseConsts.getWebViewBaseUrl();
        }
        // Parameters are appended straight after defaultUrl with no '?' or '&' inserted, so the
        // start URL must already end in its separator; e.g. a base ending in "?" yields
        // base?appCode=...&uuid=...&width=...
        StringBuffer sb = new StringBuffer();
        sb.append("appCode=" + BaseConsts.getUMengChannel());
        sb.append("&uuid=" + DeviceUuidFactory.getUuid().toString());
        sb.append("&width=" + DeviceUtil.getWidth(getView().getBaseActivity()));
        sb.append("&height=" + DeviceUtil.getHeight(getView().getBaseActivity()));
        sb.append("&version" + "=" + DeviceUtil.getVersionCode(getView().getBaseActivity()));
        sb.append("&versionName" + "=" + DeviceUtil.getVersionName(getView().getBaseActivity()));
        sb.append("&OS" + "=" + EfunboxUtil.getOsByAppCode());

        // A missing serial is sent as the literal text SN=null rather than an empty value.
        if(TextUtils.isEmpty(DeviceUtil.getSerialNumber())){
            sb.append("&SN" + "=" + "null");
        }else{
            sb.append("&SN" + "=" + DeviceUtil.getSerialNumber());
        }

        // The stored default now includes the query, and the retry popup and the debug reload load
        // this full URL again.
        BaseConsts.setmWebViewDefaultUrl(defaultUrl + sb.toString());

        getView().getWebView().loadUrl(BaseConsts.getmWebViewDefaultUrl());
        Logger.e("LOADURL=" + getView().getWebView().getUrl());

        getView().getWebView().bringToFront();

        if(BaseConsts.isDebug()){
            TextView mNetProgress = new TextView(getView().getBaseActivity());
            mNetProgress.setText(getView().getWebView().getUrl());
            mNetProgress.setFocusable(false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = SizeUtils.dp2px(getView().getBaseActivity(), 30);
            mNetProgress.setLayoutParams(layoutParams);
            mNetProgress.setTextColor(Color.RED);
            // Single-element array so the click listener can change the size it captured; the size
            // starts at 10 sp and seven taps take it to 3, after which 3 - 1 = 2 fails the check.
            final int[] tSize = {10};
            mNetProgress.setTextSize(tSize[0]);
            getView().getRootView().addView(mNetProgress);
            // each tap shrinks the debug URL text, but not below 3
            mNetProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(tSize[0] - 1 > 2){
                        tSize[0] = tSize[0] - 1;
                        mNetProgress.setTextSize(tSize[0]);
                    }

                }
            });
        }


    }

    /**
     * Shows the retry popup over the root view; its button reloads the stored default URL and
     * hides the popup only when BaseConsts reports the network as up, otherwise it just shows a
     * toast.
     */
    public void showNetWorkErrorWindow(){
        com.ixrotro.school.launcher.popupwindow.PopWindowUtil.showNetWorkErrorWindow(getView().getBaseActivity(), getView().getRootView(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer = new Timer();
                if(BaseConsts.isNetWorkStatus()){
                    getView().getWebView().loadUrl(BaseConsts.getmWebViewDefaultUrl());
                    com.ixrotro.school.launcher.popupwindow.PopWindowUtil.hidePopupWindow();
                }else {
                    Toaster.showShort("请检查网络状态");
                }
            }
        });
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that constructs the
     * presenter; timer-thread and WebView callbacks post here to reach that thread.
     */
    Handler mPresenterHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // The page is blanked first so the failed content is not left behind the popup.
            if(msg.what == SHOW_NETWORK_ERROR){
                getView().getWebView().loadUrl("");
                showNetWorkErrorWindow();
            }

            // Returning false lets Handler.handleMessage run as well; the base Handler's version
            // does nothing.
            return false;
        }
    });

    /**
     * These return null before initWebView; after onViewDestroy the JS and video getters return
     * null while the pay getter keeps its object.
     */
    public JsInterfaces getJSInterfaces() {
        return mJsInterfaces;
    }

    public VideoInterfaces getVideoInterfaces() {
        return mVideoInterfaces;
    }

    public PayInterfaces getPayInterfaces() {
        return mPayInterfaces;
    }

    /**
     * Releases audio focus and both sound interfaces, stops the load timer and drops the
     * references the presenter holds.
     */
    @Override
    protected void onViewDestroy() {
        if(mAudioFocusManager != null){
            mAudioFocusManager.abandonAudioFocus();
        }
        if( timer != null){
            timer.cancel();
        }
        mImageDownLoadServiceConnection = null;
        mJsInterfaces = null;
        mVideoInterfaces = null;
        mDeviceUtil = null;
        mShouldOverrideUrlLoadingUri = null;
        mImageDownLoadService = null;
        if(mKeyDownInterfaces != null){
            mKeyDownInterfaces.release();
            mKeyDownInterfaces = null;
        }
        if(mAnswerSoundInterface != null){
            mAnswerSoundInterface.releaseSound();
            mAnswerSoundInterface = null;
        }
    }

    /**
     * Routes by BaseConsts.getOS(): androidTV, androidMobile, and androidPad or androidYX; any
     * other value leaves the result unhandled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(BaseConsts.getOS().equals("androidTV")){
            onActivityResultByTv(requestCode, resultCode, data);
        }else if(BaseConsts.getOS().equals("androidMobile")){
            onActivityResultByMobile(requestCode, resultCode, data);
        }else if(BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")){
            onActivityResultByPad(requestCode, resultCode, data);
        }
    }

    /**
     * Handles only request code 0 with RESULT_OK, for the two TV channel codes; outcomes reach the
     * page as loadJsPayStatus 200 for success and 201 otherwise.
     */
    private void onActivityResultByTv(int requestCode, int resultCode, Intent data) {
        if (BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.DANG_BEI.getCode())) {
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                // Success only when the "back" extra is exactly 1; any other value, including a
                // missing one read as 0, reports 201.
                int back = bundle.getInt("back");
                bundle.getString("Out_trade_no");
                if (back == 1) {
                    Logger.e("支付成功");
                    getView().loadJsPayStatus(200, "");
                } else {
                    getView().loadJsPayStatus(201, "");
                }
            }
        } else if(BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.HUAN_WANG.getCode())){
            if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                // Here a missing "state" reads as 0 and counts as failure, and any non-zero value
                // counts as success.
                int state = data.getIntExtra("state", 0);
                if (state == 0) {
                    Logger.e("支付失败");
                    getView().loadJsPayStatus(201, "");
                } else {
                    Logger.e("支付成功");
                    getView().loadJsPayStatus(200, "");
                }
            }
        }
    }

    /**
     * Camera and gallery results both go to CropPictureActivity, and its result comes back here
     * under REQUEST_CROP_IMAGE with the cropped image's location as a string.
     */
    private void onActivityResultByMobile(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityForResultCode.REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK) {
            // The capture URI is taken from the JS bridge, not from the result intent.
            Uri photoUri = getJSInterfaces().getPhotoUri();
            cropImage(photoUri);
        } else if (requestCode == ActivityForResultCode.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            cropImage(data.getData());
        } else if (requestCode == ActivityForResultCode.REQUEST_CROP_IMAGE && resultCode == Activity.RESULT_OK) {
            // The string is placed inside single quotes in imageBack('...'), so the page receives
            // it as its one argument.
            String photoUrl = data.getStringExtra("data");
            getView().loadJsMethodPost("imageBack('"+photoUrl+"')");
            //裁剪成功，清理之前的裁剪
            DataCleanManager.delFileBeforeTime(BaseConsts.getApplication().getExternalCacheDir().getAbsolutePath() + "/efunbox_photo/", 0);
        }
    }

    private void onActivityResultByPad(int requestCode, int resultCode, Intent data){

        // The channel code doubles as the request code and is parsed with Integer.valueOf only
        // after the channel check passes, so that code must be a decimal number.
        if (BaseConsts.getUMengChannel().equals(SoundChannelCodeEnum.TMAIL_SOUND.getCode())  && requestCode == Integer.valueOf(SoundChannelCodeEnum.TMAIL_SOUND.getCode()) && resultCode == Activity.RESULT_OK) {
            if(data == null){
                return;
            }
            boolean isPaySuccess = data.getBooleanExtra("isPaySuccess", false);
            if (isPaySuccess) {
                getView().loadJsPayStatus(200, "");
            } else {
                // Failure details go to the page as JSON built by Gson; missing string extras
                // become the text "null" through String.valueOf, and a missing error code becomes
                // "-1".
                String paySuccessDataJSON = data.getStringExtra("paySuccessData");
                int errorCode = data.getIntExtra("payErrorCode", -1);
                String errorMessage = data.getStringExtra("payErrorMsg");
                Map<String, String> payResult = new HashMap<String, String>();
                payResult.put("isPaySuccess", String.valueOf(isPaySuccess));
                payResult.put("paySuccessDataJson", String.valueOf(paySuccessDataJSON));
                payResult.put("paySuccessDataJson", String.valueOf(paySuccessDataJSON));
                payResult.put("payErrorCode", String.valueOf(errorCode));
                payResult.put("payErrorMsg", String.valueOf(errorMessage));

                getView().loadJsPayStatus(201, getView().getBaseActivity().getGson().toJson(payResult));
            }
        }
    }

    /**
     * For one device model string the video view is switched to the platform Android player with a
     * SurfaceView render; other models keep their defaults.
     */
    public void initVideoByModel(){
        if(DeviceUtil.getSystemModel() != null || !TextUtils.isEmpty(DeviceUtil.getSystemModel())){
            if(DeviceUtil.getSystemModel().equals("MagicBox_M20C")){
                getView().getVideoView().setPlayerType(IjkVideoView.PLAYER_ANDROID);
                getView().getVideoView().setRender(IjkVideoView.RENDER_SURFACE_VIEW);
            }
        }
    }

    /**
     * Passes the source image Uri as the Parcelable extra "data"; the crop result returns through
     * onActivityResult under REQUEST_CROP_IMAGE.
     */
    private void cropImage(Uri data) {
        Intent intent = new Intent(getView().getBaseActivity(), CropPictureActivity.class);
        intent.putExtra("data", data);
        getView().getBaseActivity().startActivityForResult(intent, ActivityForResultCode.REQUEST_CROP_IMAGE);
    }
}
