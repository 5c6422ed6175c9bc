/*
 * Builds full-screen popup dialogs on top of BasePopWindowUtil: a network-error and a server-error
 * screen, plus three privacy-consent screens. Every show method runs the same sequence:
 * initNewWindow, EfunboxUtil.initDesignSize, inflate a layout into the static dialog_view, wire
 * views and listeners, then newFullDialogShow. Because dialog_view is a single static field, each
 * call replaces the view from the previous one. The error screens skin their images from a
 * zip-resource store chosen by the MMKV key "resourcesType". The privacy screens use
 * getChildIndexFromString to find each 《…》 title and make it a clickable span, and pass the
 * title's index to the caller through the clicked view's tag.
 */
package com.ixrotro.school.launcher.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrotro.base.R;
import com.ixrotro.base.popupwindow.BasePopWindowUtil;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.base.util.ZipUtil;

import java.util.ArrayList;
import java.util.List;

public class PopWindowUtil extends BasePopWindowUtil {
    /**
     * 显示网络异常弹框
     */
    public static void showNetWorkErrorWindow(Activity activity, View root_view, View.OnClickListener btnclick) {
        // Prepares the window through the base class before anything is inflated;
        // newFullDialogShow at the end displays whatever dialog_view holds at that point.
        initNewWindow(activity);
        EfunboxUtil.initDesignSize(activity);

        // Inflating with a null parent means the layout root's own XML layout params are not
        // applied; the result is stored in the shared static dialog_view.
        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.window_network_error, null);
        ImageView iv_window_bg = dialog_view.findViewById(R.id.window_network_error_bg);
        ImageView window_net_error_refresh = dialog_view.findViewById(R.id.window_network_error_refresh);
        ImageView window_net_error_icon = dialog_view.findViewById(R.id.window_network_error_icon);

        // TextUtils.isEmpty treats null and "" alike, so with no stored type the whole skinning
        // block is skipped and the images keep whatever the layout defines.
        String resourceType = MMKVUtil.getInstance().decodeString("resourcesType");
        if (!TextUtils.isEmpty(resourceType)) {
            // Selects which zip store the following zipMKVHasKey/getZipItemByKey lookups read
            // from, so it must run before them.
            ZipUtil.setZipMKVByType(resourceType);
            // Each image is checked on its own: a missing key only logs and leaves that one image
            // as the layout draws it, while the others still load.
            if (ZipUtil.zipMKVHasKey("network_error_bg")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("network_error_bg"), iv_window_bg);
            } else {
                Logger.e("本地没有资源：网络异常背景图");
            }

            if (ZipUtil.zipMKVHasKey("network_error_btn")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("network_error_btn"), window_net_error_refresh);
            } else {
                Logger.e("本地没有资源：网络异常按钮图");
            }

            if (ZipUtil.zipMKVHasKey("network_error_icon")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("network_error_icon"), window_net_error_icon);
            } else {
                Logger.e("本地没有资源：网络异常Icon图");
            }
        }

        // Giving the refresh button focus lets key or D-pad input press it without touch.
        window_net_error_refresh.setFocusable(true);
        window_net_error_refresh.requestFocus();
        // The caller's listener is only dereferenced on click, so a null btnclick fails at click
        // time with a NullPointerException rather than when the dialog is built.
        window_net_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnclick.onClick(v);
            }
        });

        newFullDialogShow(activity, dialog_view);
    }

    /**
     * 显示服务器异常弹框
     */
    public static void showServerErrorWindow(Activity activity, View root_view, View.OnClickListener btnclick) {
        initNewWindow(activity);
        EfunboxUtil.initDesignSize(activity);

        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.window_server_error, null);
        ImageView iv_window_bg = dialog_view.findViewById(R.id.window_server_error_bg);
        ImageView window_server_error_refresh = dialog_view.findViewById(R.id.window_server_error_refresh);
        ImageView window_server_error_icon = dialog_view.findViewById(R.id.window_server_error_icon);

        String resourceType = MMKVUtil.getInstance().decodeString("resourcesType");
        if (!TextUtils.isEmpty(resourceType)) {
            // Same store selection as the network dialog; it must come before the key lookups
            // below.
            ZipUtil.setZipMKVByType(resourceType);
            if (ZipUtil.zipMKVHasKey("server_error_bg")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("server_error_bg"), iv_window_bg);
            } else {
                Logger.e("本地没有资源：网络异常背景图");
            }

            if (ZipUtil.zipMKVHasKey("server_error_btn")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("server_error_btn"), window_server_error_refresh);
            } else {
                Logger.e("本地没有资源：网络异常按钮图");
            }

            if (ZipUtil.zipMKVHasKey("server_error_icon")) {
                GlideUtils.loadImageSizeNoMemoryCache(activity, ZipUtil.getZipItemByKey("server_error_icon"), window_server_error_icon);
            } else {
                Logger.e("本地没有资源：网络异常Icon图");
            }
        }

        // Focus goes to the refresh button so key input can trigger it straight away.
        window_server_error_refresh.setFocusable(true);
        window_server_error_refresh.requestFocus();
        window_server_error_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnclick.onClick(v);
            }
        });

        newFullDialogShow(activity, dialog_view);
    }

    /**
     * 隐私协议弹框
     *
     * @param agreeLis    同意协议回调
     * @param cancelLis   不同意协议回调
     * @param spanLis     协议文字点击回调
     */
    public static void showPrivacyServicesWindow(Activity activity, View.OnClickListener agreeLis, View.OnClickListener cancelLis, View.OnClickListener spanLis) {
        initNewWindow(activity);
        EfunboxUtil.initDesignSize(activity);

        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(com.ixrotro.school.launcher.R.layout.window_privacy_service, null);
        ImageView iv_window_bg = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_background);
        TextView tv_window_privacy_content = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_content);
        TextView tv_window_privacy_agree = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_agree);
        TextView tv_window_privacy_cancel = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_cancel);
        // The background comes from a bundled drawable, not from the zip-resource store used by
        // the error dialogs.
        GlideUtils.loadImageSizeNoMemoryCache(activity, com.ixrotro.school.launcher.R.drawable.private_bg, iv_window_bg);

        tv_window_privacy_agree.setFocusable(true);
        tv_window_privacy_cancel.setFocusable(true);

        // Each 《…》 pair in this text becomes one clickable title; the three pairs give tag values
        // 0, 1 and 2.
        String content = "为保证您的利益，请您认真阅读并充分理解《隐私政策》、《用户协议》和《儿童隐私政策》的条款内容，以了解您的权利和义务。" +
                "点击同意即表示您已充分阅读并接受以上协议的内容。我们将严格按照协议为您提供服务。";

        // The text itself takes no focus. Its key listener consumes only DPAD_DOWN and moves focus
        // to the agree button; every other key returns false and falls through to default
        // handling.
        tv_window_privacy_content.setFocusable(false);
        tv_window_privacy_content.setNextFocusDownId(com.ixrotro.school.launcher.R.id.window_privacy_agree);
        tv_window_privacy_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        tv_window_privacy_agree.requestFocus();
                        return true;
                }
                return false;
            }
        });

        // Brackets are paired by position (first 《 with first 》), so every 《 needs a later
        // matching 》 with no nesting. Here the first 《 is at char 19 and its 》 at 24.
        List<Integer> leftBrackets = getChildIndexFromString(content, "《");
        List<Integer> rightBrackets = getChildIndexFromString(content, "》");

        SpannableStringBuilder sp_content = new SpannableStringBuilder();
        sp_content.append(content);
        // The loop runs on the count of left brackets; if there were fewer 》 than 《,
        // rightBrackets.get(i) would throw IndexOutOfBoundsException.
        for (int i = 0; i < leftBrackets.size(); i++) {
            final int finalI = i;
            sp_content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The tag carries the title index to spanLis; it is set on the TextView before
                    // each callback, so the last click wins.
                    widget.setTag(finalI);
                    spanLis.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //超链接形式的下划线
                    ds.setUnderlineText(true);
                    // In this variant the link color is set on the paint; the two mobile variants
                    // use a separate ForegroundColorSpan instead.
                    ds.setColor(Color.parseColor("#07ABFF"));
                }
            }, leftBrackets.get(i), rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // ClickableSpan only gets clicks when the TextView uses LinkMovementMethod; the highlight
        // color tints a link while it is pressed or selected.
        tv_window_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_window_privacy_content.setHighlightColor(Color.parseColor("#D2F0FF"));
        tv_window_privacy_content.setText(sp_content);

        // Shared by both buttons. On focus the text turns white and scales to 1.1 over 200 ms;
        // when focus leaves, the text turns black and scales back to 1.0. Before API 23 only the
        // color changes.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((TextView)v).setTextColor(Color.WHITE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(200).start();
                    }
                } else {
                    ((TextView)v).setTextColor(Color.parseColor("#FF000000"));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        v.animate().scaleXBy(1.1f).scaleX(1f).scaleYBy(1.1f).scaleY(1f).setDuration(200).start();
                    }
                }
            }
        };

        tv_window_privacy_agree.setOnFocusChangeListener(onFocusChangeListener);
        tv_window_privacy_cancel.setOnFocusChangeListener(onFocusChangeListener);

        tv_window_privacy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeLis.onClick(v);
            }
        });

        tv_window_privacy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLis.onClick(v);
            }
        });

        // These three runnables run on the UI thread after this method returns, in the order set
        // by their 50, 60 and 70 ms delays: focus the agree button first, then deliver the two
        // synthetic key presses.
        tv_window_privacy_agree.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_window_privacy_agree.requestFocus();
            }
        }, 50);

        tv_window_privacy_agree.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only ACTION_DOWN is dispatched; no matching ACTION_UP event follows it.
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
                tv_window_privacy_agree.dispatchKeyEvent(event1);
            }
        }, 60);

        tv_window_privacy_agree.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
                // This press goes straight to the content TextView's dispatchKeyEvent, so its key
                // listener sees DPAD_UP and returns false, leaving the event to the view's default
                // handling.
                tv_window_privacy_content.dispatchKeyEvent(event1);
            }
        }, 70);


        newFullDialogShow(activity, dialog_view);
    }

    /**
     * 手机隐私协议弹框
     *
     * @param agreeLis    同意协议回调
     * @param cancelLis   不同意协议回调
     * @param spanLis     协议文字点击回调
     */
    public static void showMobilePrivacyServicesWindow(Activity activity, View.OnClickListener agreeLis, View.OnClickListener cancelLis, View.OnClickListener spanLis) {
        initNewWindow(activity);
        EfunboxUtil.initDesignSize(activity);

        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(com.ixrotro.school.launcher.R.layout.window_privacy_service_mobile, null);
        ImageView iv_window_bg = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_background);
        TextView tv_window_privacy_content = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_content);
        TextView tv_window_privacy_agree = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_agree);
        TextView tv_window_privacy_cancel = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_cancel);

        tv_window_privacy_agree.setFocusable(false);
        tv_window_privacy_cancel.setFocusable(false);
        tv_window_privacy_content.setFocusable(false);

        // The titles sit at spans [19,25), [26,32) and [33,41), separated by "、" at 25 and "及" at
        // 32.
        String content = "为保证您的利益，请您认真阅读并充分理解" +
                "《隐私政策》" + "、" +
                "《用户协议》" + "及" +
                "《儿童隐私政策》" + "的条款内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议的内容。我们将严格按照协议为您提供服务。";

        List<Integer> leftBrackets = getChildIndexFromString(content, "《");
        List<Integer> rightBrackets = getChildIndexFromString(content, "》");

        SpannableStringBuilder sp_content = new SpannableStringBuilder();
        sp_content.append(content);
        for (int i = 0; i < leftBrackets.size(); i++) {
            Logger.e("leftBrackets.get(i)--:"+leftBrackets.get(i));
            Logger.e("rightBrackets.get(i)--:"+rightBrackets.get(i));
            final int finalI = i;
            sp_content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag(finalI);
                    spanLis.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //超链接形式的下划线
                    ds.setUnderlineText(true);
                }
            }, leftBrackets.get(i), rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color is applied as its own span over the same range as the clickable span, so
            // the link color does not depend on updateDrawState.
            sp_content.setSpan(new ForegroundColorSpan(Color.parseColor("#07ABFF")), leftBrackets.get(i), rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_window_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_window_privacy_content.setHighlightColor(Color.parseColor("#D2F0FF"));
        tv_window_privacy_content.setText(sp_content);
        // Requests a redraw so the newly set spans appear.
        tv_window_privacy_content.invalidate();

        tv_window_privacy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeLis.onClick(v);
            }
        });

        tv_window_privacy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLis.onClick(v);
            }
        });

        newFullDialogShow(activity, dialog_view);
    }

    /**
     * 手机隐私协议再次弹框
     *
     * @param agreeLis    同意协议回调
     * @param cancelLis   不同意协议回调
     * @param spanLis     协议文字点击回调
     */
    public static void showMobilePrivacyServicesWindowAgain(Activity activity, View.OnClickListener agreeLis, View.OnClickListener cancelLis, View.OnClickListener spanLis) {
        initNewWindow(activity);
        EfunboxUtil.initDesignSize(activity);

        dialog_view = (FrameLayout) LayoutInflater.from(activity).inflate(com.ixrotro.school.launcher.R.layout.window_privacy_service_mobile_again, null);
        ImageView iv_window_bg = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_background);
        TextView tv_window_privacy_content = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_content);
        TextView tv_window_privacy_agree = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_agree);
        TextView tv_window_privacy_cancel = dialog_view.findViewById(com.ixrotro.school.launcher.R.id.window_privacy_cancel);

        tv_window_privacy_agree.setFocusable(false);
        tv_window_privacy_cancel.setFocusable(false);
        tv_window_privacy_content.setFocusable(false);

        // Because the text begins with 《, the spans are [0,6), [7,13) and [14,22), and their tags
        // are 0, 1 and 2.
        String content = "" + "《隐私政策》" + "、" + "《用户协议》" + "及" + "《儿童隐私政策》"+
                "向您呈现和告知了我们如何提供服务、如何收集和使用您和/或您孩子个人信息。如您不同意这些文件，我们将无法收集和使用您和/或您孩子个人信息并为您提供服务。";
        List<Integer> leftBrackets = getChildIndexFromString(content, "《");
        List<Integer> rightBrackets = getChildIndexFromString(content, "》");

        SpannableStringBuilder sp_content = new SpannableStringBuilder();
        sp_content.append(content);
        for (int i = 0; i < leftBrackets.size(); i++) {
            Logger.e("leftBrackets.get("+i+"):"+leftBrackets.get(i));
            Logger.e("rightBrackets.get("+i+"):"+rightBrackets.get(i));
            final int finalI = i;
            sp_content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.setTag(finalI);
                    spanLis.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    //超链接形式的下划线
                    ds.setUnderlineText(true);
                }
            }, leftBrackets.get(i), rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Same range as the clickable span above, so every underlined title is also colored.
            sp_content.setSpan(new ForegroundColorSpan(Color.parseColor("#07ABFF")), leftBrackets.get(i), rightBrackets.get(i)+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_window_privacy_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_window_privacy_content.setHighlightColor(Color.parseColor("#D2F0FF"));
        tv_window_privacy_content.setText(sp_content);
        tv_window_privacy_content.invalidate();

        tv_window_privacy_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreeLis.onClick(v);
            }
        });

        tv_window_privacy_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLis.onClick(v);
            }
        });

        newFullDialogShow(activity, dialog_view);
    }

    /**
     * 从字符串中获取字符出现的位置，然后将位置保存到集合中
     *
     * @param string    字符串
     * @param child     字符
     * @return List<Integer>  字符在字符串中出现的位置
     */
    private static List<Integer> getChildIndexFromString(String string, String child) {
        List<Integer> indexList = new ArrayList<>();
        int index = -1;
        int fromIndex = 0;
        // indexOf runs twice per match, once in the test and once in the assignment below; both
        // calls return the same index.
        while (string.indexOf(child, fromIndex) != -1) {
            index = string.indexOf(child, fromIndex);
            indexList.add(index);
            // The search resumes after the match. child must be non-empty: an empty string
            // matches at fromIndex every time and the loop never ends.
            fromIndex = index + child.length();
        }
        return indexList;
    }


}
