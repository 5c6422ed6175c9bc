package com.ixrotro.android.xyyf.interfaces;

import com.ixrotro.android.xyyf.main.MainView;

/**
 * The older version's "efunboxPay" bridge: the members its screens use.
 */
public class EfunboxPayInterfaces {

    /**
     * True while a Huawei purchase is under way; the pay screen clears it when the purchase ends.
     */
    public static boolean isHuaWeiPaying = false;

    MainView mView;

    public EfunboxPayInterfaces(MainView view) {
        mView = view;
    }
}
