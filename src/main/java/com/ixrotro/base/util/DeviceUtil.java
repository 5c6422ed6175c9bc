/*
 * Static getters for screen metrics, the app's version and the device's identity. density and
 * densityDpi are read from the context's metrics, so on a context that EfunboxUtil.initDesignSize
 * has scaled they return the scaled values. Version facts come from this package's PackageInfo.
 * When the system refuses, the identity getters fall back: Build.SERIAL for the serial, null for
 * the device id, and Wi-Fi's own report for the MAC address.
 */
package com.ixrotro.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * This device's and this app's facts, as the page and the device-info window show them.
 */
public class DeviceUtil {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getVersionCode(Context context) {
        // getLongVersionCode holds versionCodeMajor in its upper 32 bits, and the int cast keeps
        // only the lower versionCode.
        return (int) packageInfo(context).getLongVersionCode();
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find this app's own package becomes an unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The serial number, or Build.SERIAL where reading it needs a permission the app lacks.
     */
    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.SERIAL;
        }
    }

    /**
     * Null where the system withholds the device id from apps.
     */
    public static String getDeviceIdByTelephonyManager() {
        try {
            TelephonyManager tm = (TelephonyManager) BaseConsts.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The hardware address of the Wi-Fi or Ethernet interface, else the one Wi-Fi reports.
     */
    public static String getMacAddress(Context context) {
        // wlan0 is tried before eth0 and the first non-empty address is returned. An error on one
        // name is logged, and the loop moves on to the next name.
        for (String name : new String[]{"wlan0", "eth0"}) {
            try {
                NetworkInterface nif = NetworkInterface.getByName(name);
                byte[] mac = nif == null ? null : nif.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte is written as two lower-case hex digits, with colons between
                        // bytes: the bytes 0x0a and 0xff give 0a:ff.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            } catch (Exception e) {
                Logger.e("mac " + name + ": " + e);
            }
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Reached only when neither interface gives an address.
        return wifi.getConnectionInfo().getMacAddress();
    }
}
