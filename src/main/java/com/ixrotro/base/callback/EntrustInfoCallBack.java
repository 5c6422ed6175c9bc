package com.ixrotro.base.callback;

/**
 * @desc 改变委托人信息 回调
 */

public interface EntrustInfoCallBack {
    // 选择结束
    void onSuccess(String id);

    // 错误
    void onFailed(String errorCode, String msg);
}
