/*
 * Turns an image file into a sized bitmap with rounded corners, either directly or off the calling
 * thread. loadAsync first resolves the file through ImageFiles, downloading it if needed, and
 * DecodeFileCallback then decodes it. decodeAsync skips the fetch and decodes a known file through
 * DecodeRunnable via ThreadUtil.runInBackground. Both report through a BitmapCallback.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.ImageUtil;
import cn.meldetro.module.util.ThreadUtil;

import java.io.File;

public class BitmapLoader {
    /**
     * Returns null when the file is null or missing. A null options argument falls back to a
     * default ImageOptions.
     */
    public static Bitmap decode(File file, ImageOptions options) {
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            if (options == null) {
                options = new ImageOptions();
            }
            Bitmap source = ImageUtil.decodeFile(file, options.w, options.h, options.maxW, options.maxH);
            Bitmap decoded = ImageUtil.roundCorners(source, options.cornerRadius, options.roundTopLeft, options.roundTopRight, options.roundBottomLeft, options.roundBottomRight);
            // roundCorners may return its input unchanged. The intermediate bitmap is recycled
            // only when a new one was made, so the returned bitmap is not freed here.
            if (source != decoded) {
                source.recycle();
            }
            bitmap = decoded;
        }
        return bitmap;
    }

    public static void loadAsync(MCApplication context, String url, byte[] data, ImageOptions options, BitmapCallback callback) {
        ImageFiles.fetchFile(context, url, data, new DecodeFileCallback(callback, options));
    }

    public static void decodeAsync(File file, ImageOptions options, BitmapCallback callback) {
        ThreadUtil.runInBackground(new DecodeRunnable(callback, file, options));
    }
}
