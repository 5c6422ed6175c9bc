/*
 * Application subclass whose onCreate initialises Logger first, then passes itself to a new
 * BaseApplication's initModule.
 */
package com.ixrotro.base.debug;

import android.app.Application;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.util.Logger;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.init(this);
        new BaseApplication().initModule(this);


    }
}
