/*
 * Login screen on the MVP base that reads and shows the phone number, opens agreement pages from
 * the privacy checkbox text and starts a WeChat mini program. The presenter reports which
 * permissions are still needed, and permissionGrant leads both the request path and the
 * no-permission path to getPhoneNumber. setPhoneNumber shows whatever number it is given. The
 * static BaseApplication.mProgress flag is raised when an agreement page opens and cleared in
 * onDestroy.
 */
package com.ixrotro.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ixrotro.android.xyyf.databinding.ActivityLoginBinding;
import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.BaseMvpActivity;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.PermissionsUtil;
import com.ixrotro.pay.model.LoginModel;
import com.ixrotro.pay.model.impl.LoginModelImpl;
import com.ixrotro.pay.presenter.LoginPresenter;
import com.ixrotro.pay.view.LoginView;
import com.hjq.toast.Toaster;

public class LoginActivity extends BaseMvpActivity<LoginModel, LoginView, LoginPresenter> implements LoginView {

    ActivityLoginBinding mViewBind;

    @Override
    public LoginModel createModel() {
        return new LoginModelImpl();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public View getLayoutView() {
        mLayoutInflater = LayoutInflater.from(this);
        mViewBind = ActivityLoginBinding.inflate(mLayoutInflater);
        return mViewBind.getRoot();
    }

    @Override
    public void initView() {

        // A non-null array means permissions must be granted first, so the phone number is read
        // from permissionGrant after the grant; a null array reads it right away.
        String[] permissions = mPresenter.getPhoneNumberPermission();
        if (permissions != null) {
            Logger.e("需要授权");
            PermissionsUtil.requestMultiPermissions(mActivity, permissionGrant, permissions);
        } else {
            Logger.e("不需要授权");
            mPresenter.getPhoneNumber();
        }

        mPresenter.setPrivacyServicesText(mViewBind.activityLoginPrivCheckbox, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toaster.showShort(" v.getTag().toString():" + v.getTag().toString());

                BaseApplication.mProgress = true;

                Bundle bundle = new Bundle();
                String defaultUrl = BaseConsts.getWebViewBaseUrl();
                // Drops the last character of the base URL, so a base ending in a slash, such as
                // X/, gives X/agreement?type=privacy&style=android for tag 0 with no double slash.
                String url = defaultUrl.substring(0, defaultUrl.length() - 1);

                // The tag is parsed as an int at each comparison; any value other than 0, 1 or 2
                // leaves url as the trimmed base with no agreement path.
                if (Integer.valueOf(v.getTag().toString()) == 0) {

                    //privacy 跳转隐私
                    //employ 跳转服务
                    //children 跳转少年

                    url += "/agreement?type=privacy&style=android";

                } else if (Integer.valueOf(v.getTag().toString()) == 1) {
                    url += "/agreement?type=employ&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 2) {
                    url += "/agreement?type=children&style=android";
                }

                bundle.putString("privacy_url", url);
                // The target activity is named by its class string and opened as a new task, with
                // the URL under the key privacy_url.
                getBaseActivity().startActivityByNewTask("com.ixrotro.school.launcher.activity.WebActivity", bundle);
            }
        });


        mViewBind.startWechatMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.toWeChatMiniProgram("YOUR_MINI_PROGRAM_ID", "pages/index/index");
            }
        });

    }

    @Override
    public void initViewListener() {

    }

    @Override
    public BaseMvpActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public LoginView createView() {
        return this;
    }

    /**
     * Shared by the request made in initView and the result handled in onRequestPermissionsResult;
     * a grant makes the same getPhoneNumber call as the no-permission path.
     */
    PermissionsUtil.PermissionGrant permissionGrant = new PermissionsUtil.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            Logger.e("onPermissionGranted-onPermissionGranted-onPermissionGranted:" + requestCode);
            mPresenter.getPhoneNumber();
        }

        @Override
        public void onPermissionNoAgain() {
            Toaster.show("权限申请失败");
        }
    };

    /**
     * 申请权限回调
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Hands the results to PermissionsUtil together with permissionGrant; any exception it
            // throws is printed, and the result is then dropped.
            PermissionsUtil.requestMultiResult(mActivity, permissions, grantResults, permissionGrant);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPhoneNumber(String number) {

        if (TextUtils.isEmpty(number))
            return;

        // Shows the raw number followed by a masked copy. The regex keeps the first three and last
        // four digits of an eleven-digit run, so 12345678901 becomes 123****8901. A number with no
        // such run is shown unchanged twice.
        mViewBind.activityLoginPhoneNumber.setText(number + "------隐藏中间：" + number.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.mProgress = false;
    }
}
