package com.ixrotro.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GlideUtils {

    public static void loadImage(Context context, int res, ImageView view) {
        Glide.with(context).load(res).into(view);
    }

    public static void loadGif(Context context, int res, ImageView view) {
        Glide.with(context).asGif().load(res).into(view);
    }

    /** For files that may be replaced under the same path: not kept in memory or on disk. */
    public static void loadImageSizeNoMemoryCache(Context context, String path, ImageView view) {
        Glide.with(context).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    public static void loadImageSizeNoMemoryCache(Context context, int res, ImageView view) {
        Glide.with(context).load(res).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(view);
    }

    /** For posters: kept on disk, not in memory. */
    public static void loadImageSizeKipMemoryCache(Context context, String url, ImageView view) {
        Glide.with(context).load(url).skipMemoryCache(true).into(view);
    }
}
