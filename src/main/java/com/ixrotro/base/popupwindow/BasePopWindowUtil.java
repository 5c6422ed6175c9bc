/*
 * Static helpers that keep one PopupWindow and one FullDialog in shared static fields and use them
 * to show device info, a URL editor or content built by the caller. Both public show methods call
 * initNewWindow first, which hides whatever is showing, so only the newest window stays tracked.
 * Callers fill dialog_view before calling a newPopupWindow variant, which wraps it in a
 * full-screen PopupWindow centred over the given parent; the variants differ only in focus,
 * back-key handling and dismiss callback. Dismiss listeners and hidePopupWindow clear the shared
 * fields so later checks see no window.
 */
package com.ixrotro.base.popupwindow;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.ixrotro.base.R;
import com.ixrotro.base.callback.UpdateUrlCallback;
import com.ixrotro.base.cusview.FullDialog;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.DeviceUtil;
import com.ixrotro.base.util.DeviceUuidFactory;
import com.ixrotro.base.util.EfunboxUtil;
import com.ixrotro.base.util.Logger;

/**
 * 窗口显示样式工具类
 */
public class BasePopWindowUtil {
    /**
     * Current popup; null before the first one is built and again after its dismiss listener runs.
     */
    protected static PopupWindow mPopupWindow;
    /**
     * Current dialog; each show method overwrites it, and it is nulled only by hidePopupWindow
     * while the dialog is showing.
     */
    protected static FullDialog mPopupDialog;
    /**
     * Must be non-null before any newPopupWindow variant runs, since each wraps it and sets its
     * key listener without checking it.
     */
    protected static FrameLayout dialog_view;//popupwindow layout


    /**
     * 判断当前是否有窗口显示
     */
    public static boolean checkWindowShoing() {
        // Returns true only if at least one tracked window exists and is currently showing; a
        // stored window that is no longer showing counts as none.
        if ((mPopupWindow == null && mPopupDialog == null)) {

            return false;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return true;
        }
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * hidePopupWindow
     */
    public static void hidePopupWindow() {

        // Each field is cleared only when its window is showing, so a stored dialog that is no
        // longer showing keeps its reference.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
            mPopupDialog = null;
        }
        // dialog_view is dropped whichever window, if any, was showing.
        if (dialog_view != null) {
            dialog_view = null;
        }
    }

    /**
     * Call before building any new window: it hides a showing popup or dialog so the shared fields
     * can be reassigned, then passes the activity to EfunboxUtil.initDesignSize.
     */
    public static void initNewWindow(Activity activity){
        if (checkWindowShoing()) {
            hidePopupWindow();
        }
        EfunboxUtil.initDesignSize(activity);
    }

    public static void showDeviceInfo(final Activity activity){
        initNewWindow(activity);

        // Builds one tab-indented label and value per property, each ending in a newline, for
        // display in a single TextView.
        StringBuffer buffer = new StringBuffer();
        buffer.append("\t" + "packageName：" + "\t\t" + activity.getPackageName() + "\n");
        buffer.append("\t" + "apk渠道:" + "\t\t" + BaseConsts.getUMengChannel() + "\n");
        buffer.append("\t" + "UUID:" + "\t\t" + DeviceUuidFactory.getUuid() + "\n");
        buffer.append("\t" + "设备SN号：" + "\t\t" + DeviceUtil.getSerialNumber() + "\n");
        buffer.append("\t" + "自定OS：" + "\t\t" + EfunboxUtil.getOsByAppCode() + "\n");
        buffer.append("\t" + "TelephonyManagerId：" + "\t\t" + DeviceUtil.getDeviceIdByTelephonyManager()  + "\n");
        buffer.append("\t" + "厂商:" + "\t\t" + DeviceUtil.getDeviceBrand() + "\n");
        buffer.append("\t" + "型号:" + "\t\t" + DeviceUtil.getSystemModel() + "\n");
        buffer.append("\t" + "系统版本号:" + "\t\t" + DeviceUtil.getSystemVersion() + "\n");
        buffer.append("\t" + "应用版本号:" + "\t\t" + DeviceUtil.getVersionCode(activity) + "\n");
        buffer.append("\t" + "应用版本号名称:" + "\t\t" + DeviceUtil.getVersionName(activity) + "\n");
        buffer.append("\t" + "屏幕宽度：" + "\t\t" + DeviceUtil.getWidth(activity) + "\n");
        buffer.append("\t" + "屏幕高度：" + "\t\t" + DeviceUtil.getHeight(activity) + "\n");
        buffer.append("\t" + "屏幕密度：" + "\t\t" + DeviceUtil.getDensity(activity) + "\n");
        buffer.append("\t" + "屏幕DPI：" + "\t\t" + DeviceUtil.getDensityDpi(activity) + "\n");
        buffer.append("\t" + "SDK_Version：" + "\t\t" + Build.VERSION.SDK_INT + "\n");

        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_deviceinfo,null);
        TextView deviceinfo = contentView.findViewById(R.id.deviceinfo);
        deviceinfo.setText(buffer.toString());
        deviceinfo.setTextColor(Color.WHITE);
        // Replaces the tracked dialog; initNewWindow above has already hidden any previous one.
        mPopupDialog = new FullDialog(activity);
        mPopupDialog.setContentView(contentView);
        Window window = mPopupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sized from the default display: on a 1920x1080 screen, height 1080*0.8 gives 864 px and
        // width 1920*0.7 gives 1344 px, with the int cast truncating fractions.
        lp.height = (int) (display.getHeight() * 0.8);
        lp.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(lp);

        mPopupDialog.setTitle("Device信息");
        mPopupDialog.show();


    }

    /**
     * Shows the current web view URL and a field for a new base. The typed text is mirrored live
     * into the "after" view, and OK stores the combined URL in BaseConsts and reports it to the
     * callback.
     */
    public static void showUpdateUrlWindow(Activity activity, final UpdateUrlCallback callback) {
        initNewWindow(activity);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.window_update_url,null);
        TextView cur = contentView.findViewById(R.id.window_update_url_cur);
        // Appends the current default URL on a new line below the label text the layout already
        // holds.
        cur.setText(cur.getText()+"\n"+ BaseConsts.getmWebViewDefaultUrl());
        final EditText editUpdate = contentView.findViewById(R.id.window_update_url_update);
        final TextView after = contentView.findViewById(R.id.window_update_url_after);

        editUpdate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the raw typed text only; pressing OK later replaces it with the full URL
                // including the query.
                after.setText(editUpdate.getText().toString());
            }
        });
        Button btn = contentView.findViewById(R.id.window_update_url_update_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field does nothing, so the stored URL and the callback are left
                // untouched.
                if (TextUtils.isEmpty(editUpdate.getText().toString())) return;

                // Keeps everything after the first '?', e.g. "base?x=1&y=2" gives "x=1&y=2". With
                // no '?', there is no query to keep.
                String endUrl = BaseConsts.getmWebViewDefaultUrl().contains("?") ? BaseConsts.getmWebViewDefaultUrl().substring(BaseConsts.getmWebViewDefaultUrl().indexOf("?")+1,BaseConsts.getmWebViewDefaultUrl().length()) : "";
                // E.g. typed "new" with query "x=1" gives "new?x=1", and with no query "new?".
                String url = editUpdate.getText().toString()+"?"+ endUrl;

                after.setText(url);
                // Stored before the callback, which then receives the value read back from
                // BaseConsts.
                BaseConsts.setmWebViewDefaultUrl(url);

                callback.clickUpdate(BaseConsts.getmWebViewDefaultUrl());

            }
        });

        mPopupDialog = new FullDialog(activity);
        mPopupDialog.setContentView(contentView);
        Window window = mPopupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Takes 90% of each display dimension, e.g. a 1080 px side becomes 972 px.
        lp.height = (int) (display.getHeight() * 0.9);
        lp.width = (int) (display.getWidth() * 0.9);
        window.setAttributes(lp);
        mPopupDialog.show();
    }

    /**
     * Same as newPopupWindow(View) but calls listener first on every dismissal; listener must be
     * non-null, since onDismiss calls it without a check.
     */
    protected static void newPopupWindow(View parent, final OnDismissListener listener) {
        if (parent == null) {
            Logger.e("newPopupWindow-parent=null");
            return;
        }
        if (parent == null) {
            Logger.e("newPopupWindow-parent=null");
            return;
        }
        // Fills the screen with dialog_view as the popup's content view.
        mPopupWindow = new PopupWindow(dialog_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog_view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back and Escape hide both tracked windows and are consumed; other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    hidePopupWindow();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Not focusable, so the popup does not take input focus from the window beneath it.
        mPopupWindow.setFocusable(false);
        // Installed before showing, so the content view reapplies the full-screen flags whenever
        // system UI visibility changes.
        hideBottomUIMenuForPopupWindow(mPopupWindow);
        // With clipping off, the window may extend past the screen bounds instead of being held
        // inside them.
        mPopupWindow.setClippingEnabled(false);
        // Centred with no offset; parent only supplies the window the popup attaches to.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Clears dialog_view's children and both references, so the next window starts from null.
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                listener.onDismiss();
                if (dialog_view != null) {
                    dialog_view.removeAllViews();
                    dialog_view = null;
                }
                mPopupWindow = null;
            }
        });
    }

    /**
     * Non-focusable full-screen popup around dialog_view, centred over parent; Back or Escape
     * closes it through hidePopupWindow.
     */
    protected static void newPopupWindow(View parent) {
        if (parent == null) {
            Logger.e("newPopupWindow-parent=null");
            return;
        }
        mPopupWindow = new PopupWindow(dialog_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog_view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    hidePopupWindow();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mPopupWindow.setFocusable(false);
        hideBottomUIMenuForPopupWindow(mPopupWindow);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog_view != null) {
                    dialog_view.removeAllViews();
                    dialog_view = null;
                }
                mPopupWindow = null;
            }
        });
    }

    /**
     * Focusable popup that swallows Back and Escape without closing, so only code such as
     * hidePopupWindow can close it.
     */
    protected static void newPopupWindowFocusNoBack(View parent) {
        if (parent == null) {
            Logger.e("newPopupWindow-parent=null");
            return;
        }
        mPopupWindow = new PopupWindow(dialog_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // dialog_view is made focusable, including in touch mode, so it can hold focus and receive
        // the key events its listener filters.
        dialog_view.setFocusable(true);
        dialog_view.setFocusableInTouchMode(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(null);
        dialog_view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Logs every key code that reaches the view, then consumes only Back and Escape.
                Logger.e("dialog_view---keycode:"+keyCode);
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        hideBottomUIMenuForPopupWindow(mPopupWindow);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog_view != null) {
                    dialog_view.removeAllViews();
                    dialog_view = null;
                }
                mPopupWindow = null;
            }
        });
    }

    /**
     * Like newPopupWindow(View) but focusable, so key events reach the popup while it shows and
     * Back or Escape hide it.
     */
    protected static void newPopupWindowFocus(View parent) {
        if (parent == null) {
            Logger.e("newPopupWindow-parent=null");
            return;
        }
        mPopupWindow = new PopupWindow(dialog_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog_view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    hidePopupWindow();
                    return true;
                } else {
                    return false;
                }
            }
        });
        mPopupWindow.setFocusable(true);
        hideBottomUIMenuForPopupWindow(mPopupWindow);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dialog_view != null) {
                    dialog_view.removeAllViews();
                    dialog_view = null;
                }
                mPopupWindow = null;
            }
        });
    }

    /**
     * Does nothing if the popup or its content view is null; otherwise it reapplies
     * hidden-navigation and full-screen flags each time system UI visibility changes, e.g. when a
     * swipe brings the bars back.
     */
    private static void hideBottomUIMenuForPopupWindow(final PopupWindow popupWindow) {
        if (popupWindow != null && popupWindow.getContentView() != null) {
            popupWindow.getContentView().setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            int state = 0;
                            // KitKat and later use immersive sticky mode, where bars that are
                            // swiped in hide again by themselves; older versions fall back to low
                            // profile.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //for android 4.4
                                state = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                            } else {
                                state = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                        View.SYSTEM_UI_FLAG_LOW_PROFILE;
                            }
                            popupWindow.getContentView().setSystemUiVisibility(state);
                        }
                    }
            );
        }
    }


    /**
     * 显示全屏没标题的dialog
     */
    protected static void newFullDialogShow(Activity activity, View v) {
        // Overwrites mPopupDialog directly without calling initNewWindow.
        mPopupDialog = new FullDialog(activity);
        // Must come before setContentView, because a window feature can no longer be requested
        // once content is set.
        mPopupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPopupDialog.setContentView(v);
        mPopupDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back and Escape are consumed, so the user cannot close this dialog by key; code
                // must call hidePopupWindow.
                if (keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }

        });
        Window window = mPopupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if(window != null){
            // Zero turns off the enter and exit animations, set here and again in the layout
            // params below.
            window.setWindowAnimations(0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            lp.windowAnimations = 0;
            window.setAttributes(lp);
            // Transparent background so only the content view shows across the full-screen window.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        mPopupDialog.show();
    }
}
