/*
 * Sets up process-wide state before any activity starts. It registers the Application in
 * BaseConsts, turns debug off and initialises modules and the WebView default URL. It
 * pre-initialises Umeng, whose full init happens later in SplashActivity. It also starts the
 * logging, image and zip helpers and restores the resources type from MMKV. Finally it applies
 * ijkplayer view settings. attachBaseContext installs MultiDex before onCreate.
 */
package com.ixrotro.school.launcher.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.ixrotro.base.ModuleMediator;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.ImageUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.ZipUtil;
import com.ixrotro.video.ijkplayer.application.Settings;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: later calls here read BaseConsts.getApplication and the debug flag.
        BaseConsts.setApplication(this);
        BaseConsts.setDebug(false);

        ModuleMediator.initModule(this);
        BaseConsts.initWebViewDefaultUrl();
        
        UMConfigure.setLogEnabled(BaseConsts.isDebug());
        UMConfigure.preInit(BaseConsts.getApplication(), BaseConsts.getUMengAppkey(), BaseConsts.getUMengChannel());

        // 日志管理器初始化
        Logger.init(this);
        ImageUtil.init(this);
        ZipUtil.init(this);

        //设置resourcesType
        BaseConsts.setResourcesType(MMKVUtil.getInstance().decodeString("resourcesType"));
        // A missing or empty stored resources type leaves the zip settings untouched.
        if (!TextUtils.isEmpty(BaseConsts.getResourcesType())) {
            ZipUtil.setZipMKVByType(BaseConsts.getResourcesType());
        }



        Settings ijkSettings = new Settings(this);
        //使用SurfaceView播放
        ijkSettings.setEnableSurfaceView();
        //使用TextureView播放
        ijkSettings.setEnableTextureView();
        //是否使用DetachedSurfaceTextureView播放
        ijkSettings.EnableDetachedSurfaceTextureView();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so secondary dex classes
        // load before any startup code uses them.
        MultiDex.install(this);
    }

}
