/*
 * Converts bitmaps to PNG bytes or a Base64 string and creates temporary photo files in the app's
 * external cache.
 */
package com.ixrotro.school.launcher.util;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.ixrotro.base.util.BaseConsts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtil {

	public static byte[] bitmapToByteArray(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static String bitmaptoString(Bitmap bmp) {
		StringBuffer sb = new StringBuffer();
		// 将Bitmap转换成字符串
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		try {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, bStream);
			bStream.flush();
			bStream.close();
			byte[] bytes = bStream.toByteArray();
			// NO_WRAP keeps the Base64 text on a single line with no inserted line breaks.
			sb.append(Base64.encodeToString(bytes, Base64.NO_WRAP));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If compression fails with an IOException, the result is an empty string rather than
		// null.
		return sb.toString();
	}

	public static File createTempFileForPhoto() {
		try {
			String path = BaseConsts.getApplication().getExternalCacheDir().getAbsolutePath() + "/efunbox_photo/";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
			String timestamp = "JPEG_" + System.currentTimeMillis() + ".jpg";
			// createTempFile inserts random digits between prefix and suffix, giving names like
			// "JPEG_<millis><digits>.jpg.jpg" inside the efunbox_photo folder.
			return File.createTempFile(timestamp, ".jpg", file);
		} catch (Exception e) {
			Log.e("CameraActivity", "Error creating temp file", e);
			// Any failure, including a null external cache directory, is logged and turned into a
			// null return, so callers must check for null.
			return null;
		}
	}
}
