/*
 * Three distinct int constants named for image capture, crop and pick, for use as request codes.
 */
package com.ixrotro.school.launcher.util;

public class ActivityForResultCode {
    public static final int REQUEST_IMAGE_CAPTURE = 0xCC21;
    public static final int REQUEST_CROP_IMAGE = 0xCC22;
    public static final int REQUEST_PICK_IMAGE = 0xCC23;
}
