/*
 * Serves as the main bridge between web page script and the device. It offers key-value storage,
 * WebView cache clearing, resource-pack selection and download, app launching and APK install, a
 * privacy dialog, and camera or gallery capture. Methods that touch views or windows post a task
 * to the root view or WebView. Getters and storage calls run on the caller's thread. openCamera
 * saves the photo Uri that the host reads back through getPhotoUri once the capture result
 * arrives.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;

import androidx.core.content.FileProvider;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.popupwindow.BasePopWindowUtil;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DataCleanManager;
import com.ixrotro.base.util.DeviceUtil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.ImageUtil;
import com.ixrotro.base.util.InstallUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.OkHttpClient;
import com.ixrotro.base.util.ZipUtil;
import com.ixrotro.school.launcher.activity.WebActivity;
import com.ixrotro.school.launcher.bean.ExtraApkBean;
import com.ixrotro.school.launcher.popupwindow.PopWindowUtil;
import com.ixrotro.school.launcher.util.ActivityForResultCode;
import com.ixrotro.school.launcher.util.BitmapUtil;
import com.ixrotro.school.launcher.view.MainView;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.okhttplib.HttpInfo;
import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsInterfaces {

    MainView mView;

    /**
     * Read and written nowhere in the methods shown.
     */
    private boolean downLoadOver = false;

    /**
     * Holds the most recent installer, replaced each time installApk finds or downloads a package.
     */
    InstallUtil mInstallUtil;

    /**
     * Stays null until openCamera finds a camera app; each later capture overwrites it.
     */
    Uri photoUri = null;

    public JsInterfaces(MainView view){
        mView = view;
    }

    @JavascriptInterface
    public void closeApp(){
        // Bridge calls arrive off the main thread, so ending the process goes through the root
        // view's queue.
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                BaseApplication.killAppProcess(mView.getBaseActivity());
            }
        });
    }

    /**
     * Kept only in memory: entries last as long as this object, unlike the MMKV-backed local
     * storage below.
     */
    Map<String,String> storageMap = new HashMap<>();

    @JavascriptInterface
    public void setStorage(String key,String value){
        if (storageMap != null) {
            storageMap.put(key,value);
        }
    }

    @JavascriptInterface
    public String getStorage(String key){
        // HashMap.get gives null for an unknown key, so the script gets null rather than this
        // empty default.
        String data = "";

        if (storageMap != null) {
            data = storageMap.get(key);
        }

        return data;
    }

    @JavascriptInterface
    public void clearStorage(){
        if (storageMap != null) {
            storageMap.clear();
        }
    }

    /**
     * Persists through MMKV, so values outlive the process; clearLocalStorage wipes every MMKV
     * key, including mainColor, timeOut and resourcesType set elsewhere in this class.
     */
    @JavascriptInterface
    public void setLocalStorage(String key,String value){
        MMKVUtil.getInstance().encode(key,value);
    }

    @JavascriptInterface
    public String getLocalStorage(String key){
        return MMKVUtil.getInstance().decodeString(key);
    }

    @JavascriptInterface
    public void clearLocalStorage(){
        MMKVUtil.getInstance().clearAll();
    }

    @JavascriptInterface
    public String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // The system property reader is a hidden class reached by reflection; get is static,
            // so the receiver passed to invoke is ignored.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class,String.class);
            value = (String) (get.invoke(c,key, defaultValue));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means any exception leaves value at defaultValue, and nothing
            // is thrown to the script.
            return value;
        }
    }

    @JavascriptInterface
    public void showDeviceInfo(){
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                BasePopWindowUtil.showDeviceInfo(mView.getBaseActivity());
            }
        });
    }

    @JavascriptInterface
    public void clearWebView(){
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                clearWebViewOnUi();
            }
        });
    }

    /**
     * Deletes the WebView databases, then clears cache, history, cookies, web storage, form data
     * and the image cache, in that order, all on the main thread.
     */
    private void clearWebViewOnUi(){
        BaseConsts.getApplication().deleteDatabase("webview.db");
        BaseConsts.getApplication().deleteDatabase("webviewCache.db");
        mView.getWebView().clearCache(true);
        mView.getWebView().clearHistory();

        CookieSyncManager.createInstance(mView.getBaseActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 cookies are removed and flushed through CookieManager; older versions remove
        // them and then sync through CookieSyncManager, created just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
            }
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
        mView.getWebView().clearFormData();

        //清空图片缓存
        ImageUtil.clearAllImage();
    }

    @JavascriptInterface
    public void clearWebImageByKey(String key){
        ImageUtil.clearImageByKey(key);
    }


    /**
     * 获取设备唯一标识码
     */
    @JavascriptInterface
    public String getDeviceCode(){
        // The factory is built only for what its constructor does with the activity; the instance
        // is dropped and the code is read from the static getUuid.
        new DeviceUuidFactory(mView.getBaseActivity());
        return DeviceUuidFactory.getUuid();
    }

    /**
     * 获取产品应用标识码
     */
    @JavascriptInterface
    public String getAppCode(){
        return BaseConsts.getUMengChannel();
    }

    /**
     * 获取资源包类型
     */
    @JavascriptInterface
    public String getResourcesType(){
        // Returns the list of resource type names as a JSON array string built with the activity's
        // Gson.
        return mView.getBaseActivity().getGson().toJson(ZipUtil.getResourcesTypeNameList());
    }

    /**
     * 设置使用资源包类型
     */
    @JavascriptInterface
    public void setAndroidResourcesType(String resourcesType){
        // The name is accepted only if a folder of that name exists under the zip cache path; it
        // is then stored under resourcesType and applied through BaseConsts.
        String filePath = ZipUtil.getZipCachePath() + "/" + resourcesType;
        File file = new File(filePath);

        if (file.exists()) {
            MMKVUtil.getInstance().encode("resourcesType",resourcesType);
            BaseConsts.setResourcesType(resourcesType);
        }else{
            Toaster.showShort("资源<" + resourcesType + ">不存在");
        }
    }

    /**
     * 下载资源包类型
     */
    @JavascriptInterface
    public void downLoadAndroidResources(String url,String resourcesTypeName){
        Map<String,String> params = new HashMap<>();
        params.put("url",url);
        params.put("name",resourcesTypeName);

        // Nothing downloads unless both the URL and the type name are non-empty.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(resourcesTypeName)) {
            ZipUtil.downLoadZip(url,resourcesTypeName);
        }
    }

    @JavascriptInterface
    public void showToast(String message){
        Toaster.showShort(message);
    }

    @JavascriptInterface
    public void setMainBackGround(String color){
        // The color is saved before the repaint is posted, so it is stored even though
        // setMainColor runs later on the main thread.
        MMKVUtil.getInstance().encode("mainColor",color);
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                mView.setMainColor(color);
            }
        });
    }

    @JavascriptInterface
    public void setWebViewUrl(String url){
        mView.getWebView().post(new Runnable() {
            @Override
            public void run() {
                mView.getWebView().loadUrl(url);
            }
        });
    }

    @JavascriptInterface
    public String geOS(){
        return EfunboxUtil.getOsByAppCode();
    }

    @JavascriptInterface
    public void setWebTimeOut(String timeOut){
        // Long.valueOf throws NumberFormatException for text such as "30s"; only digits with an
        // optional sign are stored.
        MMKVUtil.getInstance().encode("timeOut",Long.valueOf(timeOut));
    }

    @JavascriptInterface
    public String getSystemModel(){
        return DeviceUtil.getSystemModel();
    }

    @JavascriptInterface
    public boolean checkAppInstall(String packageName){
       return EfunboxUtil.checkInstallApp(mView.getBaseActivity(),packageName);
    }

    @JavascriptInterface
    public void startAppByScheme(String scheme){
        Uri uri = Uri.parse(scheme);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        // NEW_TASK lets the target app start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mView.getBaseActivity().startActivity(intent);
    }

    @JavascriptInterface
    public void startAppByIntent(String packageName,String className,String data){
        // data, when given, is a JSON array of ExtraApkBean items; each item's key and value
        // become one intent extra, and a repeated key keeps the last value.
        List<ExtraApkBean> list = null;

        if (!TextUtils.isEmpty(data)) {
            list = mView.getBaseActivity().getGson().fromJson(data, new TypeToken<List<ExtraApkBean>>(){}.getType());
        }

        // ACTION_MAIN with an explicit component starts that exact activity of the named package.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName(packageName , className);
        intent.setComponent(componentName);

        if (list != null && list.size() > 0) {
            for (ExtraApkBean apkBean: list) {
                intent.putExtra(apkBean.getKey(),apkBean.getValue());
            }
        }

        mView.getBaseActivity().startActivity(intent);
    }

    @JavascriptInterface
    public void installApk(String url){
        // The file name is everything after the last slash, so a URL ending in /pkg/app.apk gives
        // app.apk.
        String fileName = url.substring(url.lastIndexOf("/") + 1,url.length());

        // A file of that name already in the apk download folder is installed at once and no
        // download starts.
        if (DataCleanManager.getFileByName(OkHttpClient.getDownLoadFIleDir() + "/apk/",fileName)) {
            String installApkPath   = OkHttpClient.getDownLoadFIleDir() + "/apk/" + fileName;
            mInstallUtil = new InstallUtil(mView.getBaseActivity(),installApkPath);
            mInstallUtil.install();
        }else{
            OkHttpClient.doDownLoadFile(mView.getClass(), "apk", url, fileName, new ProgressCallback() {
                @Override
                public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                    Logger.e("percent:" + percent);
                    // Each progress step is also forwarded to the page through
                    // loadJsProgressCallBack.
                    mView.loadJsProgressCallBack(percent,bytesWritten,contentLength,done);
                }

                @Override
                public void onResponseMain(String filePath, HttpInfo info) {
                    if (info.isSuccessful()) {
                        Logger.e("下载成功了");
                        // The installer is given the path that the download reports in
                        // getRetDetail; a failed download is only logged and nothing is installed.
                        mInstallUtil = new InstallUtil(mView.getBaseActivity(),info.getRetDetail());
                        mInstallUtil.install();
                    }else{
                        Logger.e("下载失败了");
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void requestPermission(int type){
        mView.requestPermission(type);
    }

    @JavascriptInterface
    public void clearDownLoadResources(String dirName){
        // dirName is joined to the download root; with an empty name the path resolves to the root
        // itself and passes the check below.
        String dir = OkHttpClient.getDownLoadFIleDir() + "/" + dirName;
        try {
            // only the download folder and the folders inside it are cleared
            if ((new File(dir).getCanonicalPath() + File.separator).startsWith(new File(OkHttpClient.getDownLoadFIleDir()).getCanonicalPath() + File.separator)) {
                // The cleaner is passed a time of zero.
                DataCleanManager.delFileBeforeTime(dir,0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void showMobilePrivacyServicesWindow(){
        mView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                showMobilePrivacyServicesWindowOnUi();
            }
        });
    }

    private void showMobilePrivacyServicesWindowOnUi(){
        // The first two listeners only close the popup; the third opens an agreement page chosen
        // by the tag of the view that was tapped.
        PopWindowUtil.showMobilePrivacyServicesWindow(mView.getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.hidePopupWindow();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowUtil.hidePopupWindow();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看协议配置信息
                BaseApplication.mProgress = true;
                Bundle bundle = new Bundle();
                // openUrl appended its query to the default URL: the agreement pages hang off the base before it.
                String defaultUrl = BaseConsts.getWebViewBaseUrl();
                // The base URL loses its last character; a base of length 20 keeps its first 19
                // characters before the agreement path is added.
                String url = defaultUrl.substring(0,defaultUrl.length() - 1);

                // The tag must be numeric text: 0 selects privacy, 1 employ, 2 children, and any
                // other number leaves only the trimmed base URL.
                if (Integer.valueOf(v.getTag().toString()) == 0) {
                    //隐私协议配置
                    url += "/agreement?type=privacy&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 1) {
                    //协议配置
                    url += "/agreement?type=employ&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 2) {
                    //打开儿童协议配置
                    url += "/agreement?type=children&style=android";
                }

                Logger.e("url:" + url);
                bundle.putString("privacy_url",url);

                // The page opens in WebActivity in a new task, with the URL under privacy_url.
                mView.getBaseActivity().startActivityByNewTask(WebActivity.class,bundle);
            }
        });
    }

    @JavascriptInterface
    public void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(mView.getBaseActivity().getPackageManager()) != null) {
            // The temporary file is shared through the app's fileprovider authority so the camera
            // app can write the picture to it.
            photoUri = FileProvider.getUriForFile(mView.getBaseActivity(), mView.getBaseActivity().getPackageName() + ".fileprovider",
                    BitmapUtil.createTempFileForPhoto());
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result comes back to the activity under REQUEST_IMAGE_CAPTURE, and the picture
            // sits at photoUri, not in the result data.
            mView.getBaseActivity().startActivityForResult(takePictureIntent, ActivityForResultCode.REQUEST_IMAGE_CAPTURE);
        }
    }

    @JavascriptInterface
    public void pickImage() {
        // 启动系统图片选择界面
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // The chosen image comes back to the activity under REQUEST_PICK_IMAGE; photoUri is not
        // used for this path.
        mView.getBaseActivity().startActivityForResult(intent, ActivityForResultCode.REQUEST_PICK_IMAGE);
    }

    /**
     * Not exposed to script; the host reads this after a capture result to find the picture file.
     */
    public Uri getPhotoUri(){
        return photoUri;
    }


    /**
     * 获取mac 地址
     */
    @JavascriptInterface
    public String getMacAddress(){
        return DeviceUtil.getMacAddress(mView.getBaseActivity());
    }
}
