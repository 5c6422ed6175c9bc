/*
 * Supplies the main screen's data. LoadData calls success at once with a fixed string and never
 * calls failure, and getDefaultLoadUrl returns the default_url resource with "?" appended.
 */
package com.ixrotro.android.xyyf.main;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.android.xyyf.base.BaseModel;
import com.ixrotro.android.xyyf.util.ContextUtil;

public class MainModel implements BaseModel {

    @Override
    public void LoadData(final LoadDataBack loadDataBack) {
        loadDataBack.success("12333333");
    }

    /**
     * 获取默认加载 Url
     * @return  默认URL + "?"
     */
    public String getDefaultLoadUrl() {
        return ContextUtil.getContext().getString(R.string.default_url) + "?";
    }
}
