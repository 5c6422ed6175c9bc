/*
 * Links web page script to login and WeChat features whose classes are reached only by name
 * through reflection. The constructor runs a channel SDK setup chosen by the app channel code.
 * Each bridge method picks the Mobile or Pad class from the OS string and calls one of its
 * methods. Login results come back to the page through loadJsLoginCallBack with 200 for success
 * and 201 for error. Lookup failures are printed, and missing classes or methods also show a
 * toast.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.View;
import com.ixrotro.base.bean.PadChannelCodeEnum;
import com.ixrotro.base.bean.SoundChannelCodeEnum;
import com.ixrotro.base.callback.LoginCallback;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.Logger;
import com.ixrotro.school.launcher.view.MainView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoginInterfaces {
    MainView mView;


    public LoginInterfaces(MainView view){
        mView = view;
        initChannelSdk();
    }

    /**
     * Only the TMail sound channel and the Lenovo pad channel have an SDK to set up; any other
     * channel does nothing, and any exception, including a null channel, is printed and ignored.
     */
    public void initChannelSdk(){
        try {
            if (BaseConsts.getUMengChannel().equals(SoundChannelCodeEnum.TMAIL_SOUND.getCode())) {
                Class sdkClass = Class.forName("com.ixrotro.pay.channel.TMallSDK");
                Method m = sdkClass.getMethod("initSDK", BaseMvpActivity.class);
                // A new SDK instance is created and given the activity through initSDK; no
                // reference to it is kept here.
                m.invoke(sdkClass.newInstance(), mView.getBaseActivity());
            }else if (BaseConsts.getUMengChannel().equals(PadChannelCodeEnum.LENOVO_PAD.getCode())) {
                Class sdkClass = Class.forName("com.ixrotro.pay.channel.LenovoSDK");
                Method m = sdkClass.getMethod("initSDK", BaseMvpActivity.class);
                m.invoke(sdkClass.newInstance(), mView.getBaseActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void toLogin(String channelCode,String loginUrl,String needCodeLoginUrl) {
        Logger.e("?????channelCode:" + channelCode);

        try {
            // Only androidMobile, androidPad and androidYX are handled; for any other OS nothing
            // runs and the page gets no callback.
            if (BaseConsts.getOS().equals("androidMobile")) {
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.MobileLoginInterfaces");
                // The login method is matched by its exact parameter types: the base View, three
                // strings and a LoginCallback.
                Method loginMethod = sdkClass.getMethod("MobileLogin", com.ixrotro.base.View.class,String.class,String.class,String.class,LoginCallback.class);

                loginMethod.invoke(sdkClass.newInstance(), mView.getBaseActivity(), channelCode,loginUrl,needCodeLoginUrl,new LoginCallback() {
                    @Override
                    public void loginSuccess(String data) {
                        mView.loadJsLoginCallBack(channelCode,200,data);
                    }

                    @Override
                    public void loginError(String code, String message) {
                        // The SDK's own error code is dropped; the page always gets 201 along with
                        // the message.
                        mView.loadJsLoginCallBack(channelCode,201,message);
                    }
                });
            } else if (BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")) {
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.PadLoginInterfaces");
                Method loginMethod = sdkClass.getMethod("PadLogin", com.ixrotro.base.View.class,String.class,String.class,String.class,LoginCallback.class);

                loginMethod.invoke(sdkClass.newInstance(), mView.getBaseActivity(), channelCode,loginUrl,needCodeLoginUrl,new LoginCallback() {
                    @Override
                    public void loginSuccess(String data) {
                        mView.loadJsLoginCallBack(channelCode,200,data);
                    }

                    @Override
                    public void loginError(String code,String message) {
                        mView.loadJsLoginCallBack(channelCode,201,message);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    // 是否安装了微信
    @JavascriptInterface
    public boolean hasWeChatInstall() {
        // Stays false for an unknown OS or any caught reflection failure.
        boolean isInstall = false;
        try {
            if (BaseConsts.getOS().equals("androidMobile")) {
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.MobileLoginInterfaces");
                Method wechatMethod = sdkClass.getMethod("hasWeChat");
                // The result is turned to text and parsed, so anything other than a boolean true
                // reads as false.
                isInstall = Boolean.parseBoolean(wechatMethod.invoke(sdkClass.newInstance()).toString());
            } else if (BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")) {
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.PadLoginInterfaces");
                Method wechatMethod = sdkClass.getMethod("hasWeChat");
                isInstall = Boolean.parseBoolean(wechatMethod.invoke(sdkClass.newInstance()).toString());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return isInstall;
    }

    @JavascriptInterface
    public void toWeChatMiniProgram(String miniProgramUserName,int miniProgramType,String path) {
        try {
            if (BaseConsts.getOS().equals("androidMobile")) {
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.MobileLoginInterfaces");
                Method wechatMethod = sdkClass.getMethod("toWeChatMiniProgram", com.ixrotro.base.View.class, String.class,int.class,String.class);
                // WeChat's answer comes back through WXEntryActivity to PayConsts.mLoginCallback, as toLogin's does.
                Class.forName("com.ixrotro.pay.util.PayConsts").getField("mLoginCallback").set(null, new LoginCallback() {
                    @Override
                    public void loginSuccess(String data) {
                        mView.loadJsLoginCallBack(BaseConsts.getUMengChannel(),200,data);
                    }

                    @Override
                    public void loginError(String code, String message) {
                        mView.loadJsLoginCallBack(BaseConsts.getUMengChannel(),201,message);
                    }
                });
                wechatMethod.invoke(sdkClass.newInstance(), mView.getBaseActivity(), miniProgramUserName,miniProgramType,path);
            } else if (BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")) {
                // The Pad and YX path sets no callback before opening the mini program.
                Class sdkClass = Class.forName("com.ixrotro.pay.interfaces.PadLoginInterfaces");
                Method wechatMethod = sdkClass.getMethod("toWeChatMiniProgram", com.ixrotro.base.View.class, String.class,int.class,String.class);
                wechatMethod.invoke(sdkClass.newInstance(), mView.getBaseActivity(), miniProgramUserName,miniProgramType,path);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException | NoSuchFieldException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(),"找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
