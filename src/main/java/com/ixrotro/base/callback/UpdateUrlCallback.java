package com.ixrotro.base.callback;

/**
 * @desc 设置 回调
 */

public interface UpdateUrlCallback {
    /**
     * Called with a url when the update action is clicked.
     */
    void clickUpdate(String url);
}
