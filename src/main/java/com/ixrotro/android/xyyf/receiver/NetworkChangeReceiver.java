package com.ixrotro.android.xyyf.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixrotro.android.xyyf.base.BaseView;
import com.ixrotro.android.xyyf.util.ContextUtil;
import com.ixrotro.base.util.NetworkUtil;

/**
 * 网络监听: keeps ContextUtil's network state and tells the screen when the network is lost or back.
 * A broadcast that doesn't change the state (the one sent at registering) tells nothing.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    BaseView mView;

    public NetworkChangeReceiver(BaseView view) {
        mView = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        boolean connected = NetworkUtil.getConnectivityStatus(context) != 0;
        if (connected == ContextUtil.getNetWorkState()) {
            return;
        }
        ContextUtil.setmNetWorkState(connected);
        if (connected) {
            mView.ConnNeWork();
        } else {
            mView.DisconnNetWork();
        }
    }
}
