/*
 * Maps each speaker channel to its code, from 8006 to 8008, stored as a string and returned by
 * getCode.
 */
package com.ixrotro.base.bean;

/**
 * 小音箱安卓 的渠道号列表
 * 天猫精灵小音箱 8006
 * 小米小爱小音箱 8007
 * 百度小秘小音箱 8008
 */
public enum SoundChannelCodeEnum {
    TMAIL_SOUND("8006"),
    MI_SOUND("8007"),
    BAIDU_SOUND("8008");

    private String code;

    SoundChannelCodeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
