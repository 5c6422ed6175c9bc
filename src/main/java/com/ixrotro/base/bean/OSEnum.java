package com.ixrotro.base.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 系统名称
 * <p>
 * 安卓手机端           androidMobile
 * 安卓pad端            androidPad
 * 大屏TV端            androidTV
 * 安卓小屏音箱端        androidYX
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OSEnum {
    /**
     * Source-only annotation used as a holder of constant strings, which are inlined where used.
     */
    String ANDROID_MOBILE = "androidMobile";
    String ANDROID_PAD = "androidPad";
    String ANDROID_TV = "androidTV";
    String ANDROID_SOUND = "androidYX";


}
