/*
 * Shows a screen with a restart button and an exit button, wired through the base MVP activity
 * with itself as the view, a CrashActivityModelImpl as model and a new CrashActivityPresenter.
 * Restart relaunches the app's launch activity for the package that BaseConsts reports, and exit
 * hands the process kill to BaseApplication. Back and Escape are swallowed, so the user has to
 * pick one of the two buttons.
 */
package com.ixrotro.base.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.R;
import com.ixrotro.base.model.CrashActivityModel;
import com.ixrotro.base.model.impl.CrashActivityModelImpl;
import com.ixrotro.base.presenter.CrashActivityPresenter;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.view.CrashActivityView;

public class CrashDialogActivity extends
        BaseMvpActivity<CrashActivityModel, CrashActivityView, CrashActivityPresenter> implements
        CrashActivityView {

    FrameLayout mRestart;
    FrameLayout mExitApp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crash_dialog;
    }

    @Override public void initView() {
        // getBaseActivity and the exit handler both read mActivity, which is set to this activity
        // here.
        mActivity = this;
        mRestart = findViewById(R.id.activity_crash_dialog_restart);
        mExitApp = findViewById(R.id.activity_crash_dialog_exitapp);
    }

    @Override
    public void initViewListener() {
        addUiClickListener(mRestart, v -> {
            Intent intent = getPackageManager().getLaunchIntentForPackage(
                    BaseConsts.getAppPackageName());
            // FLAG_ACTIVITY_CLEAR_TOP means that if the launch activity is already in the task,
            // the activities above it are finished and it comes forward instead of a second copy
            // being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        addUiClickListener(mExitApp, v -> BaseApplication.killAppProcess(mActivity));
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        switch (keyCode) {
            //拦截 111 键与返回键，不关闭弹窗
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                //系统返回键
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public ViewGroup getRootView() {
        // The content frame is the parent that holds the inflated layout.
        return this.findViewById(android.R.id.content);
    }

    @Override
    public CrashActivityModel createModel() {
        return new CrashActivityModelImpl();
    }

    @Override
    public CrashActivityPresenter createPresenter() {
        return new CrashActivityPresenter();
    }

    @Override
    public CrashActivityView createView() {
        // The activity itself implements CrashActivityView, so the presenter talks to this same
        // instance.
        return this;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

}
