/*
 * Decodes a drawable resource, scales it to exactly x by y pixels with filtering, and wraps it in
 * a BitmapDrawable.
 */
package com.ixrotro.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class DrawableUtil {

    public static BitmapDrawable getNewDrawable(Context context, int res, int x, int y) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, x, y, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(scaledBitmap);
        // Only when the bitmap carries no density is the drawable given the display's density, so
        // its intrinsic size is computed against the screen.
        if(bitmapDrawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        }
        return bitmapDrawable;
    }

}
