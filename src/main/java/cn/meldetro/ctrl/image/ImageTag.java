/*
 * Per-view state stored as an ImageView's tag: the source, the decode options, candidate files,
 * the bitmap waiting to be shown and the one on screen.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;

import java.io.File;

class ImageTag {
    ImageOptions options;
    int placeholderRes;
    String url;
    byte[] data;
    File cacheFile;
    File localFile;
    /**
     * When bitmap equals displayedBitmap, the view is up to date and loads are skipped.
     */
    Bitmap bitmap;
    Bitmap displayedBitmap;

   ImageTag() {
        this.options = null;
        this.placeholderRes = 0;
        this.url = null;
        this.data = null;
        this.cacheFile = null;
        this.localFile = null;
        this.bitmap = null;
        this.displayedBitmap = null;
    }
}
