/*
 * View contract for network changes, the hosting activity and showing loaded data.
 */
package com.ixrotro.android.xyyf.base;

import android.app.Activity;

/*
BaseView 基类
*/

public interface BaseView {

    void ConnNeWork();

    void DisconnNetWork();

    Activity getActivity();

    void showData(String datBack);

}
