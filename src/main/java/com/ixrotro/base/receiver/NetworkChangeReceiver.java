/*
 * Watches connectivity broadcasts and classifies the network through NetworkUtil. Observers are
 * told only when the type differs from the last one reported. A single shared instance from
 * BaseConsts is registered on the application context, and the static methods manage its per-page
 * observer map. Each change first updates the global network flag in BaseConsts. It then calls
 * back only observers whose page key appears in the name of the activity now on top.
 */
package com.ixrotro.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixrotro.base.util.BaseConsts;
import com.ixrotro.base.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络监听
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Last reported type, shared by all instances; -1 means nothing has been reported yet, so the
     * first broadcast after registering always notifies.
     */
    private static int mType = -1;

    private Map<String,NetStateChangeObserver> mObservers = new HashMap<String,NetStateChangeObserver>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            int type = NetworkUtil.getConnectivityStatus(context);
            notifyObservers(type);
        }
    }

    /***********************************************************************************************
     * 注册广播接收器
     ***********************************************************************************************/
    public static void registerReceiver(Context context, int mode){
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().registerReceiver(BaseConsts.getInstanceNetwork(), filter, mode);
        }else{
            context.getApplicationContext().registerReceiver(BaseConsts.getInstanceNetwork(), filter);
        }
    }

    public static void unRegisterReceiver(Context context){
        // Skips unregistering while an observer is still held.
        if(BaseConsts.getInstanceNetwork().mObservers.size()>0){
            return;
        }
        context.getApplicationContext().unregisterReceiver(BaseConsts.getInstanceNetwork());
        // Forgetting the type means the first broadcast after a new registration is reported even
        // if the network has not changed.
        mType = -1;
    }

    public static void registerObserver(String page,NetStateChangeObserver observers){
        if(observers == null) {
            return;
        }

        // The first observer registered for a page wins; later ones under the same key are
        // ignored.
        if(BaseConsts.getInstanceNetwork().mObservers.get(page) == null){
            BaseConsts.getInstanceNetwork().mObservers.put(page,observers);
        }
    }

    public static void unRegisterObserver(String page,NetStateChangeObserver observers){
        if(observers == null) {
            return;
        }
        if(BaseConsts.getInstanceNetwork().mObservers == null){
            return;
        }
        // From API 24 the entry is removed only if it still maps to this observer; below that, the
        // page's entry is removed unconditionally.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            BaseConsts.getInstanceNetwork().mObservers.remove(page,observers);
        }else{
            BaseConsts.getInstanceNetwork().mObservers.remove(page);
        }
    }

    /***********************************************************************************************
     * 通知网络状态更新
     * @param type 2移动网络，1 WiFi，3以太网，其他为断开
     ***********************************************************************************************/
    private void notifyObservers(int type) {
        // Repeated broadcasts of one type are dropped, e.g. two wifi broadcasts in a row notify
        // only once.
        if (mType == type) {
            return;
        }
        mType = type;
        if (type == 2) {
            // The global flag is set before the loop, so it changes even when no observer matches
            // the top page.
            BaseConsts.setNetWorkStatus(true);
            for (Map.Entry<String,NetStateChangeObserver> item: mObservers.entrySet()) {
                // Substring match: a key "MainActivity" matches a top name such as
                // "com.app.MainActivity", so a short key can match several activities.
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().onMobileConnect();
                }
            }
        }else
        if (type == 1) {
            BaseConsts.setNetWorkStatus(true);
            for (Map.Entry<String,NetStateChangeObserver> item: mObservers.entrySet()) {
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().onWifiConnect();
                }
            }
        }else
        if (type == 3) {
            BaseConsts.setNetWorkStatus(true);
            for (Map.Entry<String,NetStateChangeObserver> item: mObservers.entrySet()) {
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().onEthernetConnect();
                }
            }
        }else {
            // Any type other than 1, 2 or 3, including -1, counts as disconnected.
            BaseConsts.setNetWorkStatus(false);
            for (Map.Entry<String,NetStateChangeObserver> item: mObservers.entrySet()) {
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().onDisconnect();
                }
            }
        }
    }

    public interface NetStateChangeObserver {

        void onDisconnect();

        void onMobileConnect();

        void onWifiConnect();

        void onEthernetConnect();
    }

}
