/*
 * Source-retained string-def for login types; values where it is applied must be one of the two
 * string constants below.
 */
package com.ixrotro.pay.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)

/**
 * 登录类型 1微信 2微信小程序
 * */
@StringDef(value={
        LoginType.WECHAT_LOGIN,
        LoginType.WECHAT_MiniProgram_LOGIN
})
public @interface LoginType {
    String WECHAT_LOGIN = "1";
    String WECHAT_MiniProgram_LOGIN = "2";
}
