/*
 * Detaches and frees the bitmaps held by an ImageView's ImageTag. ImageViewLoader.clearImage posts
 * it to the UI handler.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

final class ClearImageTask implements Runnable {
    final ImageView view;

    ClearImageTask(ImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Object tag = this.view.getTag();
        if (tag != null && (tag instanceof ImageTag)) {
            ImageTag t = (ImageTag) tag;
            // The view is cleared first, so it no longer draws a bitmap that is about to be
            // recycled.
            this.view.setImageBitmap(null);
            // A pending bitmap that is also the displayed one is skipped here, so it is not
            // recycled twice.
            if (!(t.bitmap == null || t.bitmap == t.displayedBitmap)) {
                t.bitmap.recycle();
            }
            t.bitmap = null;
            if (t.displayedBitmap != null) {
                t.displayedBitmap.recycle();
            }
            t.displayedBitmap = null;
        }
    }
}
