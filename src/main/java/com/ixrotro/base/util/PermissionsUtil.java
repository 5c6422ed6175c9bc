package com.ixrotro.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests; the answer comes back through PermissionGrant.
 */
public class PermissionsUtil {

    public static final int CODE_MULTI_PERMISSION = 100;

    public static final String[] requestPermissions_13 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_PHONE_STATE};
    public static final String[] requestPermissions_13down = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};
    public static final String[] requestPermissionInstall = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
    public static final String[] requestPermissionCamera = {Manifest.permission.CAMERA};

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);

        void onPermissionNoAgain();
    }

    /**
     * Asks for those of the permissions not yet granted; with none left to ask (or none given) it
     * reports granted at once.
     */
    public static void requestMultiPermissions(Activity activity, PermissionGrant grant, String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            grant.onPermissionGranted(CODE_MULTI_PERMISSION);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), CODE_MULTI_PERMISSION);
        }
    }

    public static void requestMultiResult(Activity activity, String[] permissions, int[] grantResults, PermissionGrant grant) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                grant.onPermissionNoAgain();
                return;
            }
        }
        grant.onPermissionGranted(CODE_MULTI_PERMISSION);
    }
}
