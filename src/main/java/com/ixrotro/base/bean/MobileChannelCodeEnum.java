/*
 * Maps each phone channel to its channel code, stored as a string and read through getCode.
 */
package com.ixrotro.base.bean;

/**
 * 移动端渠道号
 * 自有安卓客户端    5006
 */
public enum MobileChannelCodeEnum {

    YIFANG("5006"),
    YINGYINGBAO("5007"),
    XAIOMI("5008"),
    OPPO("5009"),
    VIVO("5010"),
    HUAWEI("5011"),
    RONGYAO("5012");

    private String code;

    MobileChannelCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
