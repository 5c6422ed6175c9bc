/*
 * WeChat login entry points chosen by a channel code and a login type. MobileLogin stores the
 * caller's LoginCallback in the static PayConsts.mLoginCallback. Then, for any of seven listed
 * channel codes, it either sends a WeChat auth request or parses mini program launch data from
 * JSON and opens that mini program. Every request goes through the shared PayConsts.mWeChatAPI.
 * That field must already be set before toWeChatLogin or toWeChatMiniProgram runs; only hasWeChat
 * allows it to be null.
 */
package com.ixrotro.pay.interfaces;

import android.text.TextUtils;

import com.ixrotro.base.View;
import com.ixrotro.base.bean.MobileChannelCodeEnum;
import com.ixrotro.base.callback.LoginCallback;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.bean.LoginType;
import com.ixrotro.pay.bean.MiniProgramStartBean;
import com.ixrotro.pay.util.PayConsts;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class MobileLoginInterfaces {

    /**
     * Created on the first MobileLogin call and reused by later ones.
     */
    Gson mGson;

    /**
     * 是否安装微信
     * */
    public boolean hasWeChat(){

        if(PayConsts.mWeChatAPI!=null){
            return PayConsts.mWeChatAPI.isWXAppInstalled();
        }

        return false;
    }

    public void MobileLogin(View v, String mChannelCode, String mLoginType, String mMiniProgram, LoginCallback mLoginCallback){
        // Stored before any check, so it replaces an earlier callback even when the channel or
        // type then matches nothing.
        PayConsts.mLoginCallback=mLoginCallback;

        if(mGson==null){
            mGson=new Gson();
        }

        if (mChannelCode.equals(MobileChannelCodeEnum.YIFANG.getCode()) || mChannelCode.equals(MobileChannelCodeEnum.YINGYINGBAO.getCode()) || mChannelCode.equals(MobileChannelCodeEnum.XAIOMI.getCode())
                || mChannelCode.equals(MobileChannelCodeEnum.OPPO.getCode()) || mChannelCode.equals(MobileChannelCodeEnum.VIVO.getCode()) || mChannelCode.equals(MobileChannelCodeEnum.HUAWEI.getCode())
                || mChannelCode.equals(MobileChannelCodeEnum.RONGYAO.getCode())) {

            if(mLoginType.equals(LoginType.WECHAT_LOGIN)){
                //微信登录跳转
                toWeChatLogin();
            }else if(mLoginType.equals(LoginType.WECHAT_MiniProgram_LOGIN)){
                // mMiniProgram is JSON read into MiniProgramStartBean to supply the mini program
                // id, type and page path.
                MiniProgramStartBean mStartBean=mGson.fromJson(mMiniProgram, MiniProgramStartBean.class);
                toWeChatMiniProgram(v,mStartBean.getMiniProgramId(), mStartBean.getProgramType(), mStartBean.getPath());
            }

        }

    }

    /**
     * 微信登录检测
     *
     * */
    public void toWeChatLogin(){

        Logger.e("普通打开微信登录");

        if (!PayConsts.mWeChatAPI.isWXAppInstalled()) {
            Toaster.showShort("请安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        PayConsts.mWeChatAPI.sendReq(req);
    }

    /**
     * 微信小程序跳转
     *
     * */
    public void toWeChatMiniProgram(View v,String mMiniProgramId,int mMiniProgramType,String mPath){

        if (!PayConsts.mWeChatAPI.isWXAppInstalled()) {
            Toaster.showShort("请安装微信");
            return;
        }

        // The install check runs on the calling thread, while the request is posted to the root
        // view's queue and built and sent there.
        v.getRootView().post(new Runnable() {
            @Override
            public void run() {
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = mMiniProgramId; // 填小程序原始id
                if(!TextUtils.isEmpty(mPath)){
                    req.path = mPath;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                }
                req.miniprogramType = mMiniProgramType;
                PayConsts.mWeChatAPI.sendReq(req);
            }
        });
    }

}
