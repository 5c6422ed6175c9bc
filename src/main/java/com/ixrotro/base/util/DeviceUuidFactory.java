/*
 * Derives a 16-character hexadecimal device id once per process and caches it in static fields.
 * Constructing the factory runs the derivation, and getUuid only reads the cached text. The id is
 * a name-based UUID of the Android ID. When the Android ID equals one fixed value, the telephony
 * device id is used instead, or a random UUID when that is null.
 */
package com.ixrotro.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 获取设备的唯一标识
 */
public class DeviceUuidFactory {

    protected static UUID uuid;
    private static volatile String uuidString;

    @SuppressLint("HardwareIds")
    public DeviceUuidFactory(Context context) {
        // Double-checked so only the first constructor call computes the id; later calls reuse it
        // whatever context they pass. uuidString is written last, so it is the one checked.
        if (uuidString == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuidString == null) {
                    Logger.e("调用了DeviceUuidFactory:" + context.getClass().getName());
                    try {
                        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        if (!"9774d56d682e549c".equals(androidId)) {
                            uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            // Removing the dashes leaves 32 hex digits; characters 8 through 23
                            // are kept, giving 16.
                            uuidString = uuid.toString().replace("-","").substring(8,24);
                        } else {
                            final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();
                            uuidString = uuid.toString().replace("-","").substring(8,24);
                        }
                    } catch (UnsupportedEncodingException e) {
                        // A missing "utf8" charset is rethrown. Any other failure, such as a null
                        // Android ID, is printed and leaves uuidString null, so a later
                        // constructor call tries again.
                        throw new RuntimeException(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static String getUuid() {
        // Null, empty text and the string "null" all come back as null, meaning no id yet.
        if (uuidString == null || uuidString.equals("") || uuidString.equals("null")) {
            return null;
        } else {
            return uuidString;
        }
    }
}
