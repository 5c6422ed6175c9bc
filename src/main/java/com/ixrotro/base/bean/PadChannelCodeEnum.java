/*
 * Maps each tablet channel to its channel code, which runs from 6006 to 6010, stored as a string
 * and read through getCode.
 */
package com.ixrotro.base.bean;

/**
 * pad渠道号列表
 * 自有安卓平板端    6006
 * 联想pad    6007
 * 京东小课平 6008
 * 布布糕pad 6009
 * 讯飞pad 6010
 */
public enum PadChannelCodeEnum {
    YIFANG("6006"),
    LENOVO_PAD("6007"),
    JINGDONGXIAOKEPING_PAD("6008"),
    BUBUGAO_PAD("6009"),
    XUNFEI_PAD("6010");


    private String code;

    PadChannelCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
