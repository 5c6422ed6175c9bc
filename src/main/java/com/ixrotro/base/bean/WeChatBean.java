/*
 * Holds an app id and a secret in private static fields and returns each through a static getter.
 */
package com.ixrotro.base.bean;

public class WeChatBean {
    private static String WX_APPID = "YOUR_WECHAT_APP_ID";
    private static String WX_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static String getAPP_ID() {
        return WX_APPID;
    }

    public static String getWX_SECRET() {
        return WX_SECRET;
    }
}
