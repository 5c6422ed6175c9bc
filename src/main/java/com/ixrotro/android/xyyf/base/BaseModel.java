/*
 * Model contract: LoadData reports the loaded string or a failure through LoadDataBack.
 */
package com.ixrotro.android.xyyf.base;

/*
BaseModel 基类
*/

public interface BaseModel {
    void LoadData(LoadDataBack loadDataBack);

    public interface LoadDataBack {
        void success(String datBack);

        void failure();
    }
}
