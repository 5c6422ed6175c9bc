/*
 * Builds two full-screen popups on an Activity: a network-error screen whose refresh button
 * forwards clicks to the caller, and a video settings screen with two radio groups, one for the
 * playback engine and one for the render view. Each show method first calls initNewWindow and
 * initDesignSize, then inflates its layout into the inherited dialog_view and hands it to
 * newFullDialogShow. The settings popup keeps its current choices in two static fields. Its radio
 * listeners update those fields, and its submit button reports them through VideoSettingCallBack.
 */
package com.ixrotro.video.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixrotro.base.R;
import com.ixrotro.base.popupwindow.BasePopWindowUtil;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.ZipUtil;

/**
 * 弹窗工具类
 *
 */

public class PopWindowUtil extends BasePopWindowUtil {
    //记录当前的播放引擎以及渲染控件
    static int playerTypeIndex = -1;
    /**
     * Engine and render codes for the open settings popup. They are static so the radio listeners
     * and the submit handler, which run later, can share them. They stay -1 only until the first
     * showVideoSettingWindow call.
     */
    static int renderViewIndex = -1;

    //显示网络异常弹窗
    public static void showNetWorkErrorWindow(Activity activity,View v,View.OnClickListener clickListener){
        initNewWindow(activity);
        //设置设计尺寸
        EfunboxUtil.initDesignSize(activity);

        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.window_network_error,null);
        ImageView window_network_error_bg = dialog_view.findViewById(R.id.window_network_error_bg);
        ImageView window_network_error_refresh = dialog_view.findViewById(R.id.window_network_error_refresh);
        ImageView window_network_error_icon = dialog_view.findViewById(R.id.window_network_error_icon);
        // Skin images are applied only when a resources type is stored. A type other than the two
        // listed keeps whichever zip set was selected before. Each image whose key is missing
        // keeps the layout's own picture, and the miss is only logged.
        if (!TextUtils.isEmpty(MMKVUtil.getInstance().decodeString("resourcesType"))) {
            if (BaseConsts.getResourcesType().equals("resources_type_1")) {
                ZipUtil.setZipMKVByType("resources_type_1");
            } else if (BaseConsts.getResourcesType().equals("resources_type_2")) {
                ZipUtil.setZipMKVByType("resources_type_2");
            }
            if (ZipUtil.zipMKVHasKey("network_error_bg")) {//网络异常背景图
                GlideUtils.loadImageSizeNoMemoryCache(activity,ZipUtil.getZipItemByKey("network_error_bg"),window_network_error_bg);
            } else {
                Logger.e("本地没有资源：网络异常背景图");
            }
            if (ZipUtil.zipMKVHasKey("network_error_btn")) {//网络异常按钮图
                GlideUtils.loadImageSizeNoMemoryCache(activity,ZipUtil.getZipItemByKey("network_error_btn"),window_network_error_refresh);
            } else {
                Logger.e("本地没有资源：网络异常按钮图");
            }
            if (ZipUtil.zipMKVHasKey("network_error_icon")) {//网络异常Icon图
                GlideUtils.loadImageSizeNoMemoryCache(activity,ZipUtil.getZipItemByKey("network_error_icon"),window_network_error_icon);
            } else {
                Logger.e("本地没有资源：网络异常Icon图");
            }
        }
        //刷新按钮可聚焦
        window_network_error_refresh.setFocusable(true);
        //拦截返回键和ESC键，避免弹窗中按返回键穿透到Activity
        window_network_error_refresh.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                 // Both the down and up events of BACK and ESC are consumed, so the popup stays
                 // open. Every other key returns false, so normal handling, such as a click from
                 // the centre key, still happens.
                 if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // An OnKeyListener only sees keys while its view has focus, so the button is focused at
        // once.
        window_network_error_refresh.requestFocus();
        window_network_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the click; this handler does not dismiss the popup.
                clickListener.onClick(v);
            }
        });
        newFullDialogShow(activity,dialog_view);
    }

    /**
     * 显示视频设置窗口
     * @param activity
     * @param type_index 当前的播放引擎
     * @param renderIndex 当前的渲染控件
     * @param videoSettingCallBack 回调
     */
    public static void showVideoSettingWindow(Activity activity,int type_index,int renderIndex, VideoSettingCallBack videoSettingCallBack){
        initNewWindow(activity);

        //设置设计尺寸
        EfunboxUtil.initDesignSize(activity);

         // Seeded with the incoming codes, so pressing submit without touching either group
         // returns them unchanged.
         playerTypeIndex = type_index;
         renderViewIndex = renderIndex;

        //布局视图
        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(com.ixrotro.video.R.layout.video_setting_type,null);

        RadioGroup player_type_group = dialog_view.findViewById(com.ixrotro.video.R.id.video_setting_player_type_group);
        RadioGroup render_group = dialog_view.findViewById(com.ixrotro.video.R.id.video_setting_render_group);
        Button submit = dialog_view.findViewById(com.ixrotro.video.R.id.video_setting_submit);

        //获得焦点时放大，失去焦点时还原
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    view.animate().scaleY(1.2f).scaleX(1.2f).start();
                }else{
                    // On focus loss the view animates back to scale 1 on both axes.
                    view.animate().scaleYBy(1.2f).scaleXBy(1.2f).scaleX(1f).scaleY(1f).start();
                }
            }
        };

        //遍历设置监听
        for(int i = 0; i < player_type_group.getChildCount(); i++){
            player_type_group.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
        }

        //设置默认播放引擎
        int defaultIndex = -1;
        // The child order differs from the code numbering: code 1 checks child 1, code 2 checks
        // child 0, and code 3 checks child 2. Any other code leaves defaultIndex at -1.
        switch (type_index){
            case 1:
                defaultIndex = 1;
                break;
            case 2:
                defaultIndex = 0;
                break;
            case 3:
                defaultIndex = 2;
                break;
        }

        RadioButton radioButton = (RadioButton) player_type_group.getChildAt(defaultIndex);
        radioButton.setChecked(true);
        // This listener is installed after the default is checked, so that initial setChecked does
        // not run it. It maps the checked id back to an engine code; for example, the ijkexo
        // button gives 3.
        player_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == com.ixrotro.video.R.id.video_setting_player_type_ijk){
                    playerTypeIndex = 2;
                }else if(checkedId == com.ixrotro.video.R.id.video_setting_player_type_ijkexo){
                    playerTypeIndex = 3;
                }else if(checkedId == com.ixrotro.video.R.id.video_setting_player_type_android){
                    playerTypeIndex = 1;
                }
            }
        });

        for(int i = 0; i < render_group.getChildCount(); i++){
            render_group.getChildAt(i).setOnFocusChangeListener(onFocusChangeListener);
        }

        // Unlike the engine group, this listener is set before the default is checked. Checking
        // the default therefore also runs it and writes renderViewIndex: the texture view gives 2
        // and the surface view gives 1.
        render_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if(checkedId == com.ixrotro.video.R.id.video_setting_render_texture_view){
                    renderViewIndex = 2;
                }else if(checkedId == com.ixrotro.video.R.id.video_setting_render_surface_view){
                    renderViewIndex = 1;
                }
            }
        });

        //设置默认渲染控件
        defaultIndex = -1;
        // Render code 1 checks child 1 and code 2 checks child 0; any other code leaves -1.
        switch (renderIndex){
            case 1:
                defaultIndex = 1;
                break;
            case 2:
                defaultIndex = 0;
                break;
        }

        radioButton = (RadioButton) render_group.getChildAt(defaultIndex);
        radioButton.setChecked(true);

        submit.setOnFocusChangeListener(onFocusChangeListener);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the latest codes from the static fields, then closes the popup dialog
                // held by the base class.
                videoSettingCallBack.clickOK(playerTypeIndex,renderViewIndex);
                BasePopWindowUtil.mPopupDialog.dismiss();
            }
        });

        newFullDialogShow(activity,dialog_view);

    }



    /**
     * Receives the engine and render codes that are current when submit is pressed.
     */
    public interface VideoSettingCallBack {
        void clickOK(int playerTypeIndex, int renderViewIndex);
    }
}
