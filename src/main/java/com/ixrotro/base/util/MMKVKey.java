/*
 * Key names, each equal to its own constant's name, kept in one place so every reader and writer
 * of a stored value uses the same string.
 */
package com.ixrotro.base.util;

public class MMKVKey {
    public static final String timeOut = "timeOut";
    public static final String mainColor = "mainColor";
    public static final String videoType = "videoType";
    public static final String resources_type_1 = "resources_type_1";
    public static final String resources_type_2 = "resources_type_2";
    public static final String resourcesType = "resourcesType";
    public static final String privacy_service = "privacy_service";

    /**
     * Keys for server and network errors, each split into icon, background and button entries.
     */
    public static final String server_error_icon = "server_error_icon";
    public static final String server_error_bg = "server_error_bg";
    public static final String server_error_btn = "server_error_btn";
    public static final String network_error_icon = "network_error_icon";
    public static final String network_error_bg = "network_error_bg";
    public static final String network_error_btn = "network_error_btn";

}
