/*
 * Module start-up hook called through ModuleMediator with the Application; it only logs its own
 * class name at error level and does no other setup.
 */
package com.ixrotro.video;

import android.app.Application;

import com.ixrotro.base.ModuleMediator;
import com.ixrotro.base.util.Logger;

public class MyApplication implements ModuleMediator.ModuleInitial {


    /**
     * 初始化主方法
     *
     * @param application application
     */
    @Override
    public void initModule(Application application) {
        Logger.e("com.ixrotro.video.MyApplication");


    }
}
