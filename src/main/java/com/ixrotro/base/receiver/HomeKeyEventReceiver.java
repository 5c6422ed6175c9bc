/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks for registered pages.
 * One shared instance, held in BaseConsts, is registered on the application context. The static
 * methods here add and remove per-page observers in that instance's map. A short home press calls
 * keyHome on every observer, and a recents press calls LongKeyHome, whatever page is on top.
 * Remove observers before calling unRegisterReceiver, because it does nothing while any remain.
 */
package com.ixrotro.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.ixrotro.base.util.BaseConsts;

import java.util.HashMap;
import java.util.Map;

/**
 * Home键监听
 */
public class HomeKeyEventReceiver extends BroadcastReceiver {

    /**
     * Observers keyed by page name, one per key, since registerObserver never replaces an existing
     * entry.
     */
    Map<String,HomeKeyObservers> mObservers = new HashMap<String,HomeKeyObservers>();

    String SYSTEM_REASON = "reason";
    String SYSTEM_HOME_KEY = "homekey";//home key
    String SYSTEM_HOME_KEY_LONG = "recentapps";//long press home key or activity_switch

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra tells the two presses apart; any other reason, or none, notifies
            // nobody.
            String reason = intent.getStringExtra(SYSTEM_REASON);
            //短按Home键
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                for (Map.Entry<String,HomeKeyObservers> item: mObservers.entrySet()) {
                    item.getValue().keyHome();
                }

            } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                for (Map.Entry<String,HomeKeyObservers> item: mObservers.entrySet()) {
                    item.getValue().LongKeyHome();
                }
            }

        }
    }

    /***********************************************************************************************
     * 注册广播接收器
     ***********************************************************************************************/
    public static void registerReceiver(Context context, int mode){
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the mode is passed as the registration flags; older versions
            // have no flags overload, so the mode is dropped.
            context.getApplicationContext().registerReceiver(BaseConsts.getInstanceHomeKey(), filter, mode);
        }else{
            context.getApplicationContext().registerReceiver(BaseConsts.getInstanceHomeKey(), filter);
        }
    }

    public static void unRegisterReceiver(Context context){
        // Skips unregistering while an observer is still held.
        if(BaseConsts.getInstanceHomeKey().mObservers.size()>0){
            return;
        }
        context.getApplicationContext().unregisterReceiver(BaseConsts.getInstanceHomeKey());
    }

    public static void registerObserver(String page,HomeKeyObservers observers){
        if(observers == null) {
            return;
        }

        // A page that already holds an observer keeps it; a second registration under the same key
        // is ignored.
        if(BaseConsts.getInstanceHomeKey().mObservers.get(page) == null){
            BaseConsts.getInstanceHomeKey().mObservers.put(page,observers);
        }
    }

    public static void unRegisterObserver(String page,HomeKeyObservers observers){
        if(observers == null) {
            return;
        }
        if(BaseConsts.getInstanceHomeKey().mObservers == null){
            return;
        }

        // Map.remove(key, value) is available from API 24 and removes the entry only while the
        // page still maps to this observer; older versions remove the page's entry whatever it
        // holds.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            BaseConsts.getInstanceHomeKey().mObservers.remove(page,observers);
        }else{
            BaseConsts.getInstanceHomeKey().mObservers.remove(page);
        }
    }


    public interface HomeKeyObservers {

        //短按home
        public void keyHome();

        //长按home
        public void LongKeyHome();

    }

}
