/*
 * Starts the app's modules in order. The base module goes first, and then each listed feature
 * module is created by reflection and run through ModuleInitial.
 */
package com.ixrotro.base;

import android.app.Application;

import com.ixrotro.base.util.Logger;

/**
 * Starts the base module and each feature module present in the build, found by name.
 */
public class ModuleMediator {

    /**
     * Each entry must name a ModuleInitial class with a public no-argument constructor. The list
     * order is the start order.
     */
    private static final String[] MODULES = {"com.ixrotro.pay.MyApplication", "com.ixrotro.video.MyApplication"};

    public static void initModule(Application application) {
        new BaseApplication().initModule(application);
        for (String name : MODULES) {
            try {
                ((ModuleInitial) Class.forName(name).newInstance()).initModule(application);
            } catch (ClassNotFoundException e) {
                // A missing module is only logged and skipped, but one that is present and cannot
                // be built stops start-up.
                Logger.e("module not in this build: " + name);
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    public interface ModuleInitial {
        void initModule(Application application);
    }
}
