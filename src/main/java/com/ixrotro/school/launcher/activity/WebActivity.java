/*
 * Shows a page in a WebView that the presenter configures, inside a centred, round-cornered frame
 * sized from the screen. On the "androidTV" OS it draws a background image and hides the back
 * button. Elsewhere the back button finishes the activity. It shares the
 * MainActivity.dataDirectorySuffixSet flag, so the WebView data-directory suffix is set at most
 * once per process. finish tears the WebView down and clears the field, so the extra finish call
 * from onDestroy skips the teardown.
 */
package com.ixrotro.school.launcher.activity;

import android.app.Application;
import android.graphics.Outline;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.GlideUtils;
import com.ixrotro.base.util.Logger;
import com.ixrotro.school.launcher.R;
import com.ixrotro.school.launcher.databinding.ActivityWebBinding;
import com.ixrotro.school.launcher.model.WebActivityModel;
import com.ixrotro.school.launcher.model.impl.WebActivityModelImpl;
import com.ixrotro.school.launcher.presenter.WebActivityPresenter;
import com.ixrotro.school.launcher.view.WebActivityView;

public class WebActivity extends BaseMvpActivity<WebActivityModel, WebActivityView, WebActivityPresenter> implements WebActivityView {

    ActivityWebBinding mViewBind;
    WebView mWebView;
    LayoutInflater mLayoutInflater;
    @Override
    public View getLayoutView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewBind = ActivityWebBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }

    @Override
    public WebActivityModel createModel() {
        return new WebActivityModelImpl();
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public WebActivityPresenter createPresenter() {
        return new WebActivityPresenter();
    }

    @Override
    public WebActivityView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        if (BaseConsts.getOS().equals("androidTV")) {
            GlideUtils.loadImage(getBaseActivity(), R.drawable.private_bg, mViewBind.activityBg);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mViewBind.activityBack.setVisibility(View.INVISIBLE);
        } else {
            mViewBind.activityBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        // setDataDirectorySuffix must run before any WebView exists in the process, so this has to
        // come before the WebView is created below. Application.getProcessName needs API 28. The
        // flag, shared with MainActivity, lasts as long as the process, so once it is true every
        // later call in this process skips this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //多进程用
            //兼容多个activity创建webview时 setDataDirectorySuffix(id) id值不能一样
            if (!MainActivity.dataDirectorySuffixSet) {
                String processName = Application.getProcessName();
                Logger.e("processName:" + processName);
                WebView.setDataDirectorySuffix(processName);
                MainActivity.dataDirectorySuffixSet = true;
            }
        }

        // Created with the application context from BaseConsts rather than this activity, and only
        // after the suffix block above.
        mWebView = new WebView(BaseConsts.getApplication());
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The frame takes 70% of the first screen dimension and 80% of the second. For a screen
        // size of {1920, 1080} that is 1344 × 864 px, truncated to int.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(BaseConsts.getScreenSize()[0]*0.7 ) ,(int)(BaseConsts.getScreenSize()[1]*0.8));
        layoutParams.gravity = Gravity.CENTER;

        mViewBind.activityWebFrame.setLayoutParams(layoutParams);

        // The presenter configures the WebView before it is attached to the frame.
        mPresenter.initWebView(mWebView);

        mViewBind.activityWebFrame.addView(mWebView);




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Corner radius comes from the base module's dp_20 dimension. Clipping is switched on
            // inside getOutline, so it takes effect once the outline is first computed.
            mViewBind.activityWebFrame.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getResources().getDimension(com.ixrotro.base.R.dimen.dp_20));
                    mViewBind.activityWebFrame.setClipToOutline(true);
                }
            });
        }

    }





    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void finish() {


        // The null check plus nulling at the end makes the teardown run only once, even though
        // onDestroy calls finish again.
        if (mWebView != null) {
            if( mWebView.getParent() != null) {
                // Detaching from the frame before destroy keeps the destroyed WebView out of the
                // view hierarchy.
                mViewBind.activityWebFrame.removeView(mWebView);
            }

            // Blank page and empty HTML replace the current content before history is cleared and
            // loading stops.
            mWebView.loadUrl("about:blank");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.stopLoading();

            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            // true also deletes disk cache files. The clients are then detached so no callback
            // reaches this activity after destroy.
            mWebView.clearCache(true);
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }

        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. By then mWebView is usually null, so only super.finish
        // repeats.
        finish();
    }

    @Override
    public void closeWebActivity() {
    }


}
