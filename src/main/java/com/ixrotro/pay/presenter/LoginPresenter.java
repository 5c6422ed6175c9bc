/*
 * Backs the login screen: it picks which phone permissions to ask for by Android version, reads
 * the device line number and hands it to the view, opens a WeChat mini program, and turns the
 * agreement text into a TextView with clickable links. The view calls go through getView(), so
 * they rely on the view still being attached. Opening the mini program reads PayConsts.mWeChatAPI,
 * which PayUtil.initPayModuleByChannel sets, so that setup has to run first.
 */
package com.ixrotro.pay.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.model.LoginModel;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.pay.view.LoginView;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginModel, LoginView> {

    public final int REQUEST_CODE = 200;

    public LoginPresenter() {
    }

    /**
     * Android.S需要申请权限
     *
     * @return
     */

    public String[] getPhoneNumberPermission() {
        Logger.e("Build.VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        // Stays null below Android M (API 23), which has no runtime permissions, so callers must
        // handle a null array.
        String[] permissions = null;
        // From S_V2 (API 32) the code asks for READ_PHONE_NUMBERS and READ_SMS as well as
        // READ_PHONE_STATE. For example, API 33 gets all three, while API 30 gets only
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            Logger.e("Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2");
            permissions = new String[]{Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            Logger.e("Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2");
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        }
        return permissions;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public void getPhoneNumber() {
        // The service is looked up through the view's activity, so this needs the view to be
        // attached.
        TelephonyManager tm = (TelephonyManager) getView().getBaseActivity().getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(getView().getBaseActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getView().getBaseActivity(), Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getView().getBaseActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Logger.e("没权限？？？？");
            return;
        }
        // getLine1Number can give null or an empty string when the SIM holds no number, and that
        // value goes to the view unchanged.
        String number = tm.getLine1Number();
        Logger.e("?????获取手机号:" + number);
        getView().setPhoneNumber(number);
    }

    @Override
    protected void onViewDestroy() {

    }

    public void toWeChatMiniProgram(String username, String path) {
        // Checks for WeChat through the shared API object. Without WeChat the user gets a toast
        // and no request is sent.
        if (!PayConsts.mWeChatAPI.isWXAppInstalled()) {
            Toaster.showShort("请安装微信");
            return;
        }
        // Posting to the root view runs the launch on the UI thread, through that view's message
        // queue.
        getView().getRootView().post(new Runnable() {
            @Override
            public void run() {
                String appId = WeChatBean.getAPP_ID();
                // A new API object is built here from the activity and the app id in WeChatBean;
                // the shared PayConsts one is not used.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(getView().getBaseActivity(), appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = username; // 填小程序原始id
                req.path = path;////拉起小程序页面的可带参路径,不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//0 为正式版
                iwxapi.sendReq(req);
            }
        });
    }


    /**
     * Makes each 《…》 title a blue, underlined link. A click tags the TextView with the link's
     * 0-based position (0 privacy policy, 1 user agreement, 2 children's privacy policy) and then
     * calls itemClick, which can read the tag to tell the links apart.
     */
    public void setPrivacyServicesText(TextView textView, final View.OnClickListener itemClick) {


        String sourceString = "为保证您的利益，请您认真阅读并充分理解" + "《隐私政策》" + "、" + "《用户协议》"
                + "和" + "《儿童隐私政策》"
                + "的条款内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议的内容。我们将严格按照协议为您提供服务。";
        // Starts and ends are paired by position, so the i-th 《 closes at the i-th 》. For this
        // text the starts are [19, 26, 33] and the ends are [24, 31, 40].
        List<Integer> indexOfPart1StartList = getChildIndexFromString(sourceString, "《");
        List<Integer> indexOfPart1EndList = getChildIndexFromString(sourceString, "》");

        //--------------------下面开始处理文字点击事件----------------------
        final SpannableStringBuilder style = new SpannableStringBuilder();
        // 设置文字
        style.append(sourceString);
        for (int i = 0; i < indexOfPart1StartList.size(); i++) {
            final int finalI = i;
            // The span end is exclusive, which is why the end index gets +1 so the 》 is included.
            // The first link covers [19, 25), the whole of 《隐私政策》.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    widget.setTag(finalI);
                    itemClick.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(true);    //设置下划线
                    //这里颜色设置了，就无法灰色，只能重新设置
                    ds.setColor(Color.parseColor("#07ABFF"));
                }
            }, indexOfPart1StartList.get(i), indexOfPart1EndList.get(i) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.parseColor("#D2F0FF"));
        textView.setText(style);

    }


    /**
     * 截取字符串 A 在字符串 string中出现的位置
     *
     * @param str   传入的字符串
     * @param childStr  要截取的字符串
     * @return
     */
    private static List<Integer> getChildIndexFromString(String str, String childStr) {
        // Collects the start of every non-overlapping match from left to right, resuming the
        // search just past each hit. childStr must not be empty, since the search index would then
        // never move.
        List<Integer> list = new ArrayList<>();
        list.clear();
        int nextIndex = 0;
        while (str.indexOf(childStr, nextIndex) != -1) {
            int childIndex = str.indexOf(childStr, nextIndex);
            list.add(childIndex);
            nextIndex = childIndex + childStr.length();
        }
        return list;
    }

}
