/*
 * Drives loading into an ImageView whose state lives in an ImageTag set as the view's tag. Callers
 * use setSource, then setOptions or setSizeOptions, then loadInto; without a tag, the later calls
 * do nothing. loadInto fetches or decodes in the background, ViewBitmapCallback stores the result
 * in the tag, and postImage queues a SetImageTask on the UI handler to show it. loadFromTag is the
 * same lookup done synchronously, and clearImage frees the bitmaps.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

import cn.meldetro.app.MCApplication;
import cn.meldetro.module.util.ThreadUtil;

import java.io.File;

public class ImageViewLoader {
    /**
     * Decodes on the calling thread. Sources are tried in this order: a pending bitmap, a preset
     * cacheFile, the cache file derived from url and data, then localFile. If none exists, only
     * the placeholder is posted.
     */
    public static void loadFromTag(ImageView view) {
        MCApplication context = (MCApplication) view.getContext().getApplicationContext();
        Object tag = view.getTag();
        if (tag != null && (tag instanceof ImageTag)) {
            ImageTag t = (ImageTag) tag;
            // Nothing happens when the pending bitmap is already the one displayed.
            if (t.displayedBitmap == null || t.displayedBitmap != t.bitmap) {
                if (t.bitmap != null) {
                    postImage(context, view, t);
                } else if (t.cacheFile == null || !t.cacheFile.exists()) {
                    File cacheFile = ImageFiles.getCacheFile(context, t.url, t.data);
                    if (cacheFile != null && cacheFile.exists()) {
                        t.bitmap = BitmapLoader.decode(cacheFile, t.options);
                        postImage(context, view, t);
                    } else if (t.localFile == null || !t.localFile.exists()) {
                        postImage(context, view, t);
                    } else {
                        t.bitmap = BitmapLoader.decode(t.localFile, t.options);
                        postImage(context, view, t);
                    }
                } else {
                    t.bitmap = BitmapLoader.decode(t.cacheFile, t.options);
                    postImage(context, view, t);
                }
            }
        }
    }

    /**
     * Creates the tag on first use. Options and preset files are reset, so options must be set
     * after this call. A pending bitmap that was never shown is recycled; the displayed one is
     * kept so the view never draws a freed bitmap.
     */
    public static void setSource(ImageView v, String url, byte[] d, int placeholderRes) {
        ImageTag t;
        Object tag = v.getTag();
        if (tag == null || !(tag instanceof ImageTag)) {
            t = new ImageTag();
            v.setTag(t);
        } else {
            t = (ImageTag) tag;
        }
        t.options = null;
        t.placeholderRes = placeholderRes;
        t.url = url;
        t.data = d;
        t.cacheFile = null;
        t.localFile = null;
        if (!(t.bitmap == null || t.bitmap == t.displayedBitmap)) {
            t.bitmap.recycle();
        }
        t.bitmap = null;
    }

    public static void setSizeOptions(ImageView v, int width, int height, int cornerRadius) {
        ImageOptions options = new ImageOptions();
        options.w = width;
        options.h = height;
        options.cornerRadius = cornerRadius;
        options.roundBottomRight = true;
        options.roundTopRight = true;
        options.roundBottomLeft = true;
        options.roundTopLeft = true;
        setOptions(v, options);
    }

    /**
     * Has no effect when the view has no ImageTag, that is, before setSource.
     */
    public static void setOptions(ImageView v, ImageOptions options) {
        Object tag = v.getTag();
        if (tag != null && (tag instanceof ImageTag)) {
            ((ImageTag) tag).options = options;
        }
    }

    /**
     * Unlike loadFromTag, file work here is asynchronous. A derived cache path always goes through
     * loadAsync, which downloads when the file is missing. localFile is used only when there is no
     * cache path (null or empty url), and with neither source only the placeholder is shown.
     */
    public static void loadInto(ImageView view, ViewCallback callback) {
        MCApplication context = (MCApplication) view.getContext().getApplicationContext();
        Object tag = view.getTag();
        if (tag != null && (tag instanceof ImageTag)) {
            ImageTag t = (ImageTag) tag;
            if (t.displayedBitmap == null || t.displayedBitmap != t.bitmap) {
                // A pending bitmap from an earlier load is applied right away, without touching
                // any file.
                if (t.bitmap != null) {
                    applyCallback(context, view, t, callback);
                    return;
                }
                BitmapCallback bitmapCallback = new ViewBitmapCallback(view, callback);
                if (t.cacheFile == null || !t.cacheFile.exists()) {
                    File cacheFile = ImageFiles.getCacheFile(context, t.url, t.data);
                    if (cacheFile != null) {
                        // show the placeholder while the file is still being fetched
                        if (t.placeholderRes > 0 && !cacheFile.exists()) {
                            postImage(context, view, t);
                        }
                        // If the file already exists, loadAsync finds it and decodes it without
                        // downloading.
                        BitmapLoader.loadAsync(context, t.url, t.data, t.options, bitmapCallback);
                    } else if (t.localFile == null || !t.localFile.exists()) {
                        postImage(context, view, t);
                    } else {
                        BitmapLoader.decodeAsync(t.localFile, t.options, bitmapCallback);
                    }
                } else {
                    BitmapLoader.decodeAsync(t.cacheFile, t.options, bitmapCallback);
                }
            }
        }
    }

    /**
     * Posts only when there is something to change: a new bitmap, or no bitmap but a placeholder.
     * SetImageTask checks again when it runs.
     */
    private static void postImage(MCApplication context, ImageView view, ImageTag t) {
        if ((t.bitmap != null && t.bitmap != t.displayedBitmap) || (t.bitmap == null && t.placeholderRes > 0)) {
            ThreadUtil.runOnHandler(context.uiHandler, new SetImageTask(t, view));
        }
    }

    /**
     * Freeing happens in ClearImageTask on the UI handler, the same place where SetImageTask
     * changes the view.
     */
    public static void clearImage(ImageView v) {
        ThreadUtil.runOnHandler(((MCApplication) v.getContext().getApplicationContext()).uiHandler, new ClearImageTask(v));
    }

    /**
     * A supplied callback replaces the default post. RunnableViewCallback then calls loadFromTag,
     * which posts the image.
     */
    static void applyCallback(MCApplication context, ImageView view, ImageTag tag, ViewCallback callback) {
        if (callback == null) {
            postImage(context, view, tag);
        } else {
            callback.apply(view);
        }
    }
}
