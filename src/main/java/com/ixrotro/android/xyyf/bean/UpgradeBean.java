/*
 * Holds an upgrade notice: title, text, download link and type.
 */
package com.ixrotro.android.xyyf.bean;

public class UpgradeBean {
    public String context;
    public String download_url;
    public String title;
    public String type;

    public UpgradeBean() {
    }
}
