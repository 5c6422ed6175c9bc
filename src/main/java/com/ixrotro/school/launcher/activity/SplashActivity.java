/*
 * Runs the launch screen that leads to the privacy window and then to MainActivity. For the
 * HUA_WEI and LEI_NIAO channel codes it shows the privacy window at once. Otherwise it first
 * requests a runtime permission list that depends on the API level. The results arrive in
 * onRequestPermissionsResult and go to PermissionsUtil, which calls back into permissionGrant.
 * Both callbacks open the privacy window, so refusing permissions does not stop startup.
 * toMainActivity starts Umeng on a background thread, forwards a "url" value to MainActivity and
 * finishes this screen.
 */
package com.ixrotro.school.launcher.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.bean.TVChannelCodeEnum;
import com.ixrotro.base.callback.PushRegisterCallback;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.PermissionsUtil;
import com.ixrotro.school.launcher.databinding.SplashActivityBinding;
import com.ixrotro.school.launcher.model.SplashModel;
import com.ixrotro.school.launcher.model.impl.SplashModelImpl;
import com.ixrotro.school.launcher.popupwindow.PopWindowUtil;
import com.ixrotro.school.launcher.presenter.SplashPresenter;
import com.ixrotro.school.launcher.view.SplashView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashActivity extends BaseMvpActivity<SplashModel, SplashView, SplashPresenter> implements SplashView {

    /**
     * Set in getLayoutView, which supplies the layout as a binding root while getLayoutId returns
     * 0.
     */
    SplashActivityBinding mViewBind;

    long WORK_DURATION = 1200;
    /**
     * Stays null on the channel branch of initView, so onResume never re-requests permissions
     * there.
     */
    String[] toPermission = null;

    private long initTime = SystemClock.uptimeMillis();

    /**
     * Shared by initView, onResume and onRequestPermissionsResult. Full grant and a final refusal
     * both lead to the privacy window.
     */
    PermissionsUtil.PermissionGrant permissionGrant = new PermissionsUtil.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Logger.e("申请权限都成功了");
            mPresenter.showPrivacyWindow();
        }

        @Override
        public void onPermissionNoAgain() {
            // Reached when the user declines and will not be asked again, and still continues
            // startup.
            mPresenter.showPrivacyWindow();
        }
    };

    @Override
    public View getLayoutView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewBind = SplashActivityBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }

    @Override
    public SplashModel createModel() {
        return new SplashModelImpl();
    }

    @Override
    public void initViewListener() {
    }

    @Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public SplashView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void splashScreenInit() {
        super.splashScreenInit();
    }

    @Override
    public void initView() {
        // Reads the Umeng channel from BaseConsts. Those two channels bypass the permission
        // request entirely.
        if (BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.HUA_WEI.getCode()) ||
                BaseConsts.getUMengChannel().equals(TVChannelCodeEnum.LEI_NIAO.getCode())) {
            mPresenter.showPrivacyWindow();
        } else {
            //权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                toPermission = PermissionsUtil.requestPermissions_13;
            } else {
                toPermission = PermissionsUtil.requestPermissions_13down;
            }

            PermissionsUtil.requestMultiPermissions(mActivity, permissionGrant, toPermission);
        }
    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void toMainActivity() {

        BaseApplication.mProgress = false;
        // Umeng setup runs off the UI thread, so starting MainActivity does not wait for SDK
        // initialisation or push registration.
        new Thread() {
            @Override
            public void run() {
                initUmeng();
            }
        }.start();


        // A deep-link query parameter wins over the extra. With data carrying url=home, path is
        // "home" even if a "url" extra exists. If neither is present, the bundle carries whatever
        // getStringExtra returns.
        Uri uri = getBaseActivity().getIntent().getData();
        String path = "";
        if (uri != null) {
            path = uri.getQueryParameter("url");
        } else {
            path = getBaseActivity().getIntent().getStringExtra("url");
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", path);
        startActivity("com.ixrotro.school.launcher.activity.MainActivity", bundle);

        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        mActivity.finish();
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(BaseConsts.isDebug());

        // Defaults describe a box device with push off and an empty secret. The "androidMobile"
        // and "androidPad" OS values switch to the phone device type, push on and the secret set
        // below.
        int isPush = 0;
        int deviceType = UMConfigure.DEVICE_TYPE_BOX;
        String secret = "";
        if (BaseConsts.getOS().equals("androidMobile") || BaseConsts.getOS().equals("androidPad")) {
            isPush = 1;
            deviceType = UMConfigure.DEVICE_TYPE_PHONE;
            //自定义 securet
            secret = "YOUR_UMENG_PUSH_SECRET";
        }

        // Completes the initialisation that MyApplication.onCreate started with preInit using the
        // same app key and channel.
        UMConfigure.init(BaseConsts.getApplication(), BaseConsts.getUMengAppkey(), BaseConsts.getUMengChannel(), deviceType, secret);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        if (isPush != 0) {
            try {
                // The push module is reached by reflection. A build without that class only prints
                // ClassNotFoundException. The class needs a public no-argument constructor and
                // initPush(Context, PushRegisterCallback, String), or the matching exception is
                // printed instead.
                Class c = Class.forName("com.ixrotro.push.util.PushUtil");
                Object obj = c.newInstance();
                Method m = c.getMethod("initPush", Context.class, PushRegisterCallback.class, String.class);
                // Both callbacks only log the device token or the error code and description.
                m.invoke(obj,
                        mActivity,
                        new PushRegisterCallback() {

                            @Override
                            public void onSuccess(String deviceToken) {
                                //注册成功会返回device token 友盟推送
                                Logger.e("umeng-deviceToken:" + deviceToken);

                            }

                            @Override
                            public void onFailure(String errorCode, String errDesc) {
                                Logger.e("友盟推送注册失败：" + "errorCode=" + errorCode + "---errDesc:" + errDesc);
                            }
                        },
                        BaseConsts.getUMengChannel());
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // PermissionsUtil turns the grant results into a permissionGrant callback. Any
            // exception it throws is printed and swallowed, so the privacy window may then never
            // appear.
            PermissionsUtil.requestMultiResult(mActivity, permissions, grantResults, permissionGrant);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Escape end the whole process instead of closing only this screen; returning
        // true consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE:
                BaseApplication.killAppProcess(BaseConsts.getApplication());
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-requests the same list on each resume while BaseApplication.isPermission is set and
        // initView has chosen a list.
        if (BaseApplication.isPermission && toPermission != null) {
            PermissionsUtil.requestMultiPermissions(mActivity, permissionGrant, toPermission);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's preload and hides any popup before the base class tears down.
        mPresenter.stopPreloadWebServices();
        PopWindowUtil.hidePopupWindow();


        super.onDestroy();

    }

}
