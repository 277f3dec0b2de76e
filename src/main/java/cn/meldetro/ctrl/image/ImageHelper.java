/*
 * Entry points that convert sizes, build requests and hand ImageViews to ImageViewLoader. Sizes
 * are given either in dp, converted with DisplayUtil, or in pixels, truncated from float.
 * loadBitmap decodes on the spot from the cache file only, while displayImage stores a source and
 * options in the view's tag and starts an asynchronous load. loadRemoteImage asks a Loader for a
 * MapPoint; ViewLoadCallback then calls displayMap, which builds a static map URL and calls
 * displayImage again through ImageRetryTask on the UI handler.
 */
package cn.meldetro.ctrl.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.loader.Loader;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.module.util.ThreadUtil;

import java.io.File;

public class ImageHelper {
    /**
     * This helper and the next differ only in where they get the Resources. With dp false, a value
     * such as 12.7 becomes 12.
     */
    private static int toPixels(Context context, boolean dp, float n) {
        return dp ? DisplayUtil.dpToPx(context.getResources(), n) : (int) n;
    }

    private static int toViewPixels(ImageView v, boolean dp, float n) {
        return dp ? DisplayUtil.dpToPx(v.getResources(), n) : (int) n;
    }

    /**
     * Decodes on the calling thread and does not download: with no cached file,
     * BitmapLoader.decode returns null. All four corners are rounded.
     */
    public static Bitmap loadBitmap(Context context, String url, byte[] data, float w, float h, float cornerRadius, boolean dp) {
        int width = toPixels(context, dp, w);
        int height = toPixels(context, dp, h);
        int radius = toPixels(context, dp, cornerRadius);
        File file = ImageFiles.getCacheFile(context, url, data);
        ImageOptions options = new ImageOptions();
        options.w = width;
        options.h = height;
        options.cornerRadius = radius;
        options.roundBottomRight = true;
        options.roundTopRight = true;
        options.roundBottomLeft = true;
        options.roundTopLeft = true;
        return BitmapLoader.decode(file, options);
    }

    /**
     * Returns null when latitude is exactly 0, which displayMap treats as no map. When density is
     * above 1, scale is 2 and the size is halved; for example, 600 by 300 pixels becomes
     * size=300*150 with scale=2.
     */
    private static String buildStaticMapUrl(Resources res, double latitude, double longitude, int width, int height) {
        if (latitude != 0) {
            double d = res.getDisplayMetrics().density;
            int scale = d > 1.0f ? 2 : 1;
            return "http://restapi.amap.com/v3/staticmap" + "?location=" + latitude + "," + longitude + "&markers=mid,0xFF0000,A:" + latitude + "," + longitude + "&zoom=14" + "&size=" + (width / scale) + "*" + (height / scale) + "&key=YOUR_AMAP_KEY&scale=" + scale;
        }
        return null;
    }

    /**
     * Order matters. setSource creates or resets the tag and clears its options, so setSizeOptions
     * must follow it, and loadInto reads both. A null callback lets the loader post the bitmap
     * itself.
     */
    public static void displayImage(ImageView view, String url, byte[] data, int placeholderRes, float width, float height, float radius, boolean dp, Runnable callback) {
        int w = toViewPixels(view, dp, width);
        int h = toViewPixels(view, dp, height);
        int cornerRadius = toViewPixels(view, dp, radius);
        RunnableViewCallback viewCallback = null;
        // Wrapping the Runnable makes the loader refresh the view from its tag first and then
        // queue the Runnable on the UI handler.
        if (callback != null) {
            viewCallback = new RunnableViewCallback(callback);
        }
        ImageViewLoader.setSource(view, url, data, placeholderRes);
        ImageViewLoader.setSizeOptions(view, w, h, cornerRadius);
        ImageViewLoader.loadInto(view, viewCallback);
    }

    /**
     * Does nothing when url or view is null. w and h are pixel sizes handed on to displayMap once
     * the point arrives.
     */
    public static void loadRemoteImage(String url, ImageView view, int w, int h, Runnable complete) {
        if (url != null && view != null) {
            MCApplication context = (MCApplication) view.getContext().getApplicationContext();
            Loader.load(null, url, context.shareHolder.getLoader(), new ViewLoadCallback(view, w, h, complete));
        }
    }

    /**
     * Returns whether the map image is already cached. The display is scheduled only when the file
     * is cached or when NetworkUtil reports type 1; otherwise nothing is shown. For latitude 0, no
     * URL is built and false is returned.
     */
    public static boolean displayMap(double latitude, double longitude, ImageView view, int width, int height, Runnable callback) {
        MCApplication context = (MCApplication) view.getContext().getApplicationContext();
        String url = buildStaticMapUrl(view.getResources(), latitude, longitude, width, height);
        boolean hasCache = false;
        if (url != null) {
            File file = ImageFiles.getCacheFile(context, url, null);
            hasCache = file != null && file.exists();
            if (hasCache || NetworkUtil.getNetworkType(context) == 1) {
                ThreadUtil.runOnHandler(context.uiHandler, new ImageRetryTask(view, url, width, height, callback));
            }
        }
        return hasCache;
    }
}
