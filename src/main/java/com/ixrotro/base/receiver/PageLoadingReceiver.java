/*
 * Relays two custom broadcasts, show and hide, to per-page loading callbacks. It forwards the
 * whole Intent so an observer can read its extras. One shared instance from BaseConsts is
 * registered for both actions on the application context. Only observers whose page key is
 * contained in the current top activity name are called. Unlike the other receivers here,
 * unRegisterReceiver does not wait for the observer map to empty.
 */
package com.ixrotro.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ixrotro.base.util.BaseConsts;

import java.util.HashMap;
import java.util.Map;

public class PageLoadingReceiver extends BroadcastReceiver {

    private Map<String,PageLoading> mObservers = new HashMap<String,PageLoading>();
    /**
     * Senders must use these action strings exactly; both the filter and onReceive compare against
     * these same constants.
     */
    public static final String PAGE_LOADING_SHOW = "com.ixrotro.reader.show.page.loading";
    public static final String PAGE_LOADING_HIDE = "com.ixrotro.reader.show.page.hide";

    @Override
    public void onReceive(Context context, Intent intent) {
        if(PAGE_LOADING_SHOW.equals(intent.getAction())){
            for (Map.Entry<String,PageLoading> item: mObservers.entrySet()) {
                // Pages not on top stay registered but are skipped, because matching is by
                // substring of the top activity name.
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().show(intent);
                }
            }
        }else if(PAGE_LOADING_HIDE.equals(intent.getAction())){
            for (Map.Entry<String,PageLoading> item: mObservers.entrySet()) {
                if(BaseConsts.getShowTopActivityName().contains(item.getKey())){
                    item.getValue().hide(intent);
                }
            }
        }

    }

    /***********************************************************************************************
     * 注册广播接收器
     ***********************************************************************************************/
    public static void registerReceiver(Context context, int mode){
        IntentFilter filter = new IntentFilter();
        filter.addAction(PAGE_LOADING_SHOW);
        filter.addAction(PAGE_LOADING_HIDE);
        // On API 26 and later the mode goes in as registration flags; earlier versions ignore it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().registerReceiver(BaseConsts.getInstancePageLoading(), filter, mode);
        }else{
            context.getApplicationContext().registerReceiver(BaseConsts.getInstancePageLoading(), filter);
        }
    }

    public static void unRegisterReceiver(Context context){
        context.getApplicationContext().unregisterReceiver(BaseConsts.getInstancePageLoading());
    }

    public static void registerObserver(String page,PageLoading observers){
        if(observers == null) {
            return;
        }

        // The first observer for a page is kept; a duplicate key is ignored rather than replaced.
        if(BaseConsts.getInstancePageLoading().mObservers.get(page) == null){
            BaseConsts.getInstancePageLoading().mObservers.put(page,observers);
        }
    }

    public static void unRegisterObserver(String page,PageLoading observers){
        if(observers == null) {
            return;
        }
        if(BaseConsts.getInstancePageLoading().mObservers == null){
            return;
        }

        // From API 24 removal requires the same observer instance; earlier versions drop whatever
        // the page maps to.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            BaseConsts.getInstancePageLoading().mObservers.remove(page,observers);
        }else{
            BaseConsts.getInstancePageLoading().mObservers.remove(page);
        }
    }

    public interface PageLoading {

        void show(Intent intent);

        void hide(Intent intent);

    }
}
