/*
 * Receives an asynchronously decoded bitmap for an ImageView. It stores the bitmap in the view's
 * ImageTag only if the result still belongs there, then hands off to
 * ImageViewLoader.applyCallback.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.meldetro.app.MCApplication;

import java.io.File;

class ViewBitmapCallback implements BitmapCallback {
    ImageView view;
    ViewCallback callback;

    public ViewBitmapCallback(ImageView view, ViewCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onBitmapReady(String s, File file, Bitmap bitmap) {
        boolean skip;
        ImageTag tag = null;
        // The cast assumes the application object is an MCApplication.
        MCApplication context = (MCApplication) this.view.getContext().getApplicationContext();
        // A null bitmap or file ends the call with no change to the tag.
        if (bitmap == null || file == null) {
            skip = true;
        } else {
            skip = false;
        }
        if (!skip) {
            Object t = this.view.getTag();
            if (t instanceof ImageTag) {
                tag = (ImageTag) t;
            } else {
                skip = true;
            }
        }
        if (!skip) {
            // If the tag already holds a pending bitmap, the new result is not stored.
            skip = tag.bitmap != null;
        }
        // ignore results for a source the view no longer shows: its cache file or its preset files
        if (!skip) {
            skip = !file.equals(ImageFiles.getCacheFile(context, tag.url, tag.data))
                    && !file.equals(tag.cacheFile) && !file.equals(tag.localFile);
        }
        // applyCallback posts the image itself when no ViewCallback was given.
        if (!skip) {
            tag.bitmap = bitmap;
            ImageViewLoader.applyCallback(context, this.view, tag, this.callback);
        }
    }
}
