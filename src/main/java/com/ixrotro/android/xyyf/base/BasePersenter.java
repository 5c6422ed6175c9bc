/*
 * Presenter contract: load data and react to network connect and disconnect.
 */
package com.ixrotro.android.xyyf.base;

/*
BasePersenter 基类
*/

public interface BasePersenter {
    void loadData();
    void onConnNetWork();
    void onDisConnNetWork();
}
