/*
 * Exposes payment actions to page script running in a WebView, then forwards each result back to
 * the page through the MainView. The flow depends on BaseConsts.getOS(). It checks the channel
 * argument against the enum for that device type, loads the matching pay module class by name, and
 * calls its method through reflection. That method receives a callback that reports results
 * through MainView. Reflection errors where a class or method cannot be found show a Toast; the
 * other reflection errors are rethrown as RuntimeException. JSON validation is shared between the
 * mobile and pad branches.
 */
package com.ixrotro.school.launcher.jsinterface;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.bean.MobileChannelCodeEnum;
import com.ixrotro.base.bean.PadChannelCodeEnum;
import com.ixrotro.base.bean.TVChannelCodeEnum;
import com.ixrotro.base.callback.EntrustInfoCallBack;
import com.ixrotro.base.callback.PayCallBack;
import com.ixrotro.base.callback.PayCancelCallBack;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.Logger;
import com.ixrotro.school.launcher.view.MainView;
import com.hjq.toast.Toaster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayInterfaces {
    /**
     * Set once by the constructor. It supplies the activity passed to every pay module call and
     * receives every result to pass on to the page.
     */
    MainView mView;

    public PayInterfaces(MainView view) {
        mView = view;
    }

    @JavascriptInterface
    public void toPay(String channelCode, String orderNo) {
        try {
            if (BaseConsts.getOS().equals("androidTV")) {
                // TV端的渠道参数是纯渠道码，不能是JSON
                if (isJSONValid(channelCode)) {
                    Toaster.showShort("调用错支付了");
                    return;
                } else {
                    // On TV the channel must be a plain code, not JSON text. For example,
                    // "{\"channelCode\":\"x\"}" is rejected above before this check runs.
                    boolean isShowCode = false;
                    // The flag ends true if any TVChannelCodeEnum constant's code equals
                    // channelCode exactly. Matching is case-sensitive.
                    for (TVChannelCodeEnum item : TVChannelCodeEnum.values()) {
                        if (item.getCode().equals(channelCode)) {
                            isShowCode = true;
                        }
                    }
                    if (!isShowCode) {
                        Toaster.showShort("调用错支付了");
                        return;
                    }
                }
                // 通过反射加载支付模块
                Class<?> targetClass = Class.forName("com.ixrotro.pay.interfaces.TVPayInterfaces");
                // 获取支付方法
                Method method = targetClass.getMethod("tvPayMethod", BaseMvpActivity.class, String.class, String.class, PayCallBack.class);
                // 获取该类的一个实例
                Object obj = targetClass.newInstance();
                // Class.forName, getMethod and newInstance run on every call, so each payment uses
                // a fresh module instance. getMethod must match the four parameter types exactly,
                // or NoSuchMethodException is thrown. newInstance needs an accessible no-argument
                // constructor.
                method.invoke(obj, mView.getBaseActivity(), channelCode, orderNo, new PayCallBack() {
                    @Override
                    public void onPaySuccess(String code, String msg) {
                        Logger.e("onPaySuccess");
                        // The module reports codes as strings. Integer.valueOf throws
                        // NumberFormatException on a non-numeric code such as "OK", and that
                        // exception escapes the callback.
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onPayFailed(String code, String msg) {
                        Logger.e("onPayFailed");
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onCreateQrCodeSuccess(String code, String url) {
                        // The TV branch sends the raw channelCode back with QR results, because on
                        // TV the argument is the channel code itself.
                        mView.loadJsPayQrCallBack(channelCode, Integer.valueOf(code), url);
                    }

                    @Override
                    public void onCreateQrCodeFailed(String code, String msg) {
                        mView.loadJsPayQrCallBack(channelCode, Integer.valueOf(code), msg);
                    }
                });
            } else if (BaseConsts.getOS().equals("androidMobile")) {
                // 手机端的渠道参数是JSON，渠道码在channelCode字段中
                if (!isJSONValid(channelCode)) {
                    Toaster.showShort("调用错支付了");
                    return;
                }
                // Here channelCode holds JSON text, and the real code is read from its
                // "channelCode" field. For example, "{\"channelCode\":\"A1\"}" gives "A1".
                JSONObject jsonObject = new JSONObject(channelCode);
                // If the field is missing, getString throws JSONException. That is caught at the
                // end of the method and rethrown as RuntimeException.
                String realChannelCode = jsonObject.getString("channelCode");
                boolean isShowCode = false;
                for (MobileChannelCodeEnum item : MobileChannelCodeEnum.values()) {
                    if (item.getCode().equals(realChannelCode)) {
                        isShowCode = true;
                    }
                }
                if (!isShowCode) {
                    Toaster.showShort("调用错支付了");
                    return;
                }
                // 通过反射加载支付模块
                Class<?> targetClass = Class.forName("com.ixrotro.pay.interfaces.MobilePayInterfaces");
                // 获取支付方法
                Method method = targetClass.getMethod("mobilePayMethod", BaseMvpActivity.class, String.class, String.class, PayCallBack.class);
                // 获取该类的一个实例
                Object obj = targetClass.newInstance();
                // The module receives the whole JSON string, not realChannelCode, so it can read
                // any other fields the page put in it.
                method.invoke(obj, mView.getBaseActivity(), channelCode, orderNo, new PayCallBack() {
                    @Override
                    public void onPaySuccess(String code, String msg) {
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onPayFailed(String code, String msg) {
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onCreateQrCodeSuccess(String code, String url) {
                        // QR results for mobile are tagged with the extracted code, not with the
                        // JSON text the page sent.
                        mView.loadJsPayQrCallBack(realChannelCode, Integer.valueOf(code), url);
                    }

                    @Override
                    public void onCreateQrCodeFailed(String code, String msg) {
                        mView.loadJsPayQrCallBack(realChannelCode, Integer.valueOf(code), msg);
                    }
                });
            } else if (BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")) {
                // 平板端的渠道参数是JSON，渠道码在channelCode字段中
                if (!isJSONValid(channelCode)) {
                    Toaster.showShort("调用错支付了");
                    return;
                }
                // This branch is the same as the mobile one but uses PadChannelCodeEnum and the
                // pad module. It serves both the "androidPad" and "androidYX" OS values.
                JSONObject jsonObject = new JSONObject(channelCode);
                String realChannelCode = jsonObject.getString("channelCode");
                boolean isShowCode = false;
                for (PadChannelCodeEnum item : PadChannelCodeEnum.values()) {
                    if (item.getCode().equals(realChannelCode)) {
                        isShowCode = true;
                    }
                }
                if (!isShowCode) {
                    Toaster.showShort("调用错支付了");
                    return;
                }
                // 通过反射加载支付模块
                Class<?> targetClass = Class.forName("com.ixrotro.pay.interfaces.PadPayInterfaces");
                // 获取支付方法
                Method method = targetClass.getMethod("padPayMethod", BaseMvpActivity.class, String.class, String.class, PayCallBack.class);
                // 获取该类的一个实例
                Object obj = targetClass.newInstance();
                method.invoke(obj, mView.getBaseActivity(), channelCode, orderNo, new PayCallBack() {
                    @Override
                    public void onPaySuccess(String code, String msg) {
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onPayFailed(String code, String msg) {
                        mView.loadJsPayStatus(Integer.valueOf(code), msg);
                    }

                    @Override
                    public void onCreateQrCodeSuccess(String code, String url) {
                        mView.loadJsPayQrCallBack(realChannelCode, Integer.valueOf(code), url);
                    }

                    @Override
                    public void onCreateQrCodeFailed(String code, String msg) {
                        mView.loadJsPayQrCallBack(realChannelCode, Integer.valueOf(code), msg);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            // When the pay module class is not present, the user sees a Toast and the call returns
            // normally. The page receives no status callback.
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            // IllegalAccessException, InstantiationException and InvocationTargetException are
            // rethrown unchecked. InvocationTargetException wraps whatever the pay method itself
            // threw.
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (JSONException e) {
            // JSONException can only arise from the JSON parsing in the mobile and pad branches.
            throw new RuntimeException(e);
        }
    }

    /**
     * Queries signing information for the channel. Only the TV device type is handled; on any
     * other getOS() value the call does nothing.
     */
    @JavascriptInterface
    public void getEntrustInfo(String channelCode, String orderNo) {
        try {
            if (BaseConsts.getOS().equals("androidTV")) {
                // 通过反射加载支付模块
                Class<?> targetClass = Class.forName("com.ixrotro.pay.interfaces.TVPayInterfaces");
                // 获取查询签约信息的方法
                Method method = targetClass.getMethod("tvEntrustInfo", BaseMvpActivity.class, String.class, String.class, EntrustInfoCallBack.class);
                // 获取该类的一个实例
                Object obj = targetClass.newInstance();
                method.invoke(obj, mView.getBaseActivity(), channelCode, orderNo, new EntrustInfoCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        // The module's success callback carries no code, so a fixed "200" is
                        // passed as the status string.
                        mView.loadEntrustInfoStatus(channelCode, String.valueOf(200), msg);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // Failure is reported as status "201", with the module's code and message
                        // joined by a hyphen. For example, onFailed("E1", "timeout") gives status
                        // "201" and message "E1-timeout".
                        mView.loadEntrustInfoStatus(channelCode, String.valueOf(201), code + "-" + msg);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Cancels a monthly subscription through the TV cancel module. Calls on other device types do
     * nothing, and errors are handled the same way as in getEntrustInfo.
     */
    @JavascriptInterface
    public void cancelMonthlyOrder(String channelCode, String orderNo) {
        try {
            if (BaseConsts.getOS().equals("androidTV")) {
                // 通过反射加载取消包月模块
                Class<?> targetClass = Class.forName("com.ixrotro.pay.interfaces.TVPayCancelInterfaces");
                // 获取取消包月的方法
                Method method = targetClass.getMethod("cancelMethod", BaseMvpActivity.class, String.class, String.class, PayCancelCallBack.class);
                // 获取该类的一个实例
                Object obj = targetClass.newInstance();
                method.invoke(obj, mView.getBaseActivity(), channelCode, orderNo, new PayCancelCallBack() {
                    @Override
                    public void cancelFailure(String code, String msg) {
                        // Failure and success both call loadJsCancelPayCallBack with the same
                        // arguments. The page tells them apart only by the numeric code.
                        mView.loadJsCancelPayCallBack(channelCode, Integer.valueOf(code), msg);
                    }

                    @Override
                    public void cancelSuccess(String code, String msg) {
                        mView.loadJsCancelPayCallBack(channelCode, Integer.valueOf(code), msg);
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            Toast.makeText(mView.getBaseActivity(), "找不到：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Returns true when content parses as either a JSON object or a JSON array. For example, "{}"
     * and "[1]" give true, while "A1" gives false. The parsed value is thrown away.
     */
    private boolean isJSONValid(String content) {
        try {
            new JSONObject(content);
        } catch (JSONException ex) {
            try {
                // This runs only when object parsing has failed, so array text is also accepted as
                // JSON.
                new JSONArray(content);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return true代表已安装支付宝APP，否则代表未安装
     * @Desc 是否有支付宝客户端
     */
    @JavascriptInterface
    public boolean hasAliPay() {
        // Returns whether the app with the given package id is installed, as decided by
        // EfunboxUtil.checkInstallApp for the current activity. The boolean goes straight back to
        // the calling script.
        return EfunboxUtil.checkInstallApp(mView.getBaseActivity(), "com.eg.android.AlipayGphone");
    }
}
