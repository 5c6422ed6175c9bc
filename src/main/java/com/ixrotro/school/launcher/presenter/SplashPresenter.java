/*
 * Decides at splash time whether the user goes straight to the main activity or must first accept
 * the privacy terms. A stored "privacy_service" flag is read; when it is set the view navigates at
 * once, otherwise the web preload service is started and a TV or mobile consent dialog is chosen
 * from the OS string. Each agree button writes the flag and navigates. The TV decline ends the
 * process, while the mobile decline opens a second dialog whose decline ends it. The link buttons
 * open an agreement page picked by the clicked view's tag. hasPreloadWeb links the start and stop
 * of the preload service.
 */
package com.ixrotro.school.launcher.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.BasePresenter;
import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.Logger;
import com.ixrotro.base.util.MMKVUtil;
import com.ixrotro.school.launcher.activity.WebActivity;
import com.ixrotro.school.launcher.model.SplashModel;
import com.ixrotro.school.launcher.popupwindow.PopWindowUtil;
import com.ixrotro.school.launcher.service.WebPreloadServices;
import com.ixrotro.school.launcher.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashModel, SplashView> {

    /**
     * Set only by startPreloadWebServices; stopPreloadWebServices checks it, so stopping and
     * killing happen only after this presenter instance started the service.
     */
    boolean hasPreloadWeb = false;

    @Override
    protected void onViewDestroy() {

    }

    public void showPrivacyWindow() {
        // Every agree button below writes true under this same key, so after one agreement later
        // launches skip the dialogs and go straight to the main activity.
        boolean isAgree = MMKVUtil.getInstance().decodeBoolean("privacy_service");
        Logger.e("isAgree:" + isAgree);
        if (isAgree) {
            getView().toMainActivity();
        } else {
            // Started only on the not-yet-agreed path and before the dialog appears, so the
            // service is already running while the terms are on screen.
            startPreloadWebServices();
            // For an OS value other than the four checked here, neither dialog is shown and no
            // navigation happens.
            if (BaseConsts.getOS().equals("androidTV")) {
                tvPrivacyWindow();
            } else if (BaseConsts.getOS().equals("androidMobile") || BaseConsts.getOS().equals("androidPad") || BaseConsts.getOS().equals("androidYX")) {
                Logger.e("显示移动端隐私协议");
                mobilePrivacyWindow();
            }
        }
    }

    /**
     * TV dialog: agree stores consent and opens the main activity, decline ends the app process at
     * once, and the third listener opens an agreement page.
     */
    void tvPrivacyWindow() {
        PopWindowUtil.showPrivacyServicesWindow(getView().getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKVUtil.getInstance().encode("privacy_service", true);
                getView().toMainActivity();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.killAppProcess(getView().getBaseActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.mProgress = true;
                Bundle bundle = new Bundle();
                // Drops the last character of the default web URL before appending the agreement
                // path; a base of "X/" becomes "X", then "X/agreement?type=privacy&style=android"
                // for tag 0. An empty base URL makes substring throw.
                String url = BaseConsts.getmWebViewDefaultUrl().substring(0, BaseConsts.getmWebViewDefaultUrl().length() - 1);
                // The clicked view's tag selects the document: 0 privacy, 1 employ, 2 children.
                // Any other number leaves the trimmed base URL with nothing appended, and a null
                // or non-numeric tag throws.
                if (Integer.valueOf(v.getTag().toString()) == 0) {
                    url += "/agreement?type=privacy&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 1) {
                    url += "/agreement?type=employ&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 2) {
                    url += "/agreement?type=children&style=android";
                }
                Logger.e("url:" + url);
                bundle.putString("privacy_url", url);
                getView().getBaseActivity().startActivityByNewTask(WebActivity.class, bundle);
            }
        });
    }

    /**
     * Differs from the TV dialog only in its decline listener, which opens a second confirmation
     * dialog instead of ending the process.
     */
    void mobilePrivacyWindow() {
        PopWindowUtil.showMobilePrivacyServicesWindow(getView().getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKVUtil.getInstance().encode("privacy_service", true);
                getView().toMainActivity();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobilePrivacyWindowAgain();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.mProgress = true;
                Bundle bundle = new Bundle();
                String url = BaseConsts.getmWebViewDefaultUrl().substring(0, BaseConsts.getmWebViewDefaultUrl().length() - 1);
                if (Integer.valueOf(v.getTag().toString()) == 0) {
                    url += "/agreement?type=privacy&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 1) {
                    url += "/agreement?type=employ&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 2) {
                    url += "/agreement?type=children&style=android";
                }
                Logger.e("url:" + url);
                bundle.putString("privacy_url", url);
                getView().getBaseActivity().startActivityByNewTask(WebActivity.class, bundle);
            }
        });
    }

    /**
     * Second-chance dialog after a mobile decline: agreeing here still stores consent and
     * navigates, while declining again ends the app process.
     */
    void mobilePrivacyWindowAgain() {
        PopWindowUtil.showMobilePrivacyServicesWindowAgain(getView().getBaseActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMKVUtil.getInstance().encode("privacy_service", true);
                getView().toMainActivity();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.killAppProcess(getView().getBaseActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.mProgress = true;
                Bundle bundle = new Bundle();
                // Same trimming and tag-to-document rule as in tvPrivacyWindow.
                String url = BaseConsts.getmWebViewDefaultUrl().substring(0, BaseConsts.getmWebViewDefaultUrl().length() - 1);
                if (Integer.valueOf(v.getTag().toString()) == 0) {
                    url += "/agreement?type=privacy&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 1) {
                    url += "/agreement?type=employ&style=android";
                } else if (Integer.valueOf(v.getTag().toString()) == 2) {
                    url += "/agreement?type=children&style=android";
                }
                Logger.e("url:" + url);
                bundle.putString("privacy_url", url);
                getView().getBaseActivity().startActivityByNewTask(WebActivity.class, bundle);
            }
        });
    }

    public void startPreloadWebServices() {
        // Calling this again sends another start request for the same service; the flag simply
        // stays true.
        hasPreloadWeb = true;
        Intent intent = new Intent(getView().getBaseActivity(), WebPreloadServices.class);
        getView().getBaseActivity().startService(intent);
    }

    public void stopPreloadWebServices() {
        // Without a prior start on this instance the call does nothing, so it is harmless to call
        // unconditionally when leaving the splash screen.
        if (hasPreloadWeb) {
            Intent intent = new Intent(getView().getBaseActivity(), WebPreloadServices.class);
            getView().getBaseActivity().stopService(intent);
            BaseApplication.killProcessByName(getView().getBaseActivity(), getView().getBaseActivity().getPackageName() + ":privacy");
        }
    }
}
