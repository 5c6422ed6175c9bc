/*
 * Module initializer: when initModule is called with the Application, it logs and passes the
 * Application to PayUtil.initPayModuleByChannel.
 */
package com.ixrotro.pay;

import android.app.Application;

import com.ixrotro.base.ModuleMediator;
import com.ixrotro.base.util.Logger;
import com.ixrotro.pay.util.PayUtil;

public class MyApplication implements ModuleMediator.ModuleInitial {
    @Override
    public void initModule(Application application) {
        Logger.e("mobile-initModule-mobile-initModule-mobile-initModule-mobile-initModule-mobile-initModule");
        PayUtil.initPayModuleByChannel(application);
    }
}
