package com.ixrotro.school.launcher.bean;

/**
 * One extra of startAppByIntent's JSON list: [{"key":"...","value":"..."}].
 */
public class ExtraApkBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
