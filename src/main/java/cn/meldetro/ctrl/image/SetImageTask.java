/*
 * Applies the tag's state to the view: it shows a new bitmap, or the placeholder when there is no
 * bitmap.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

final class SetImageTask implements Runnable {
    final ImageTag tag;
    final ImageView view;

   SetImageTask(ImageTag tag, ImageView view) {
        this.tag = tag;
        this.view = view;
    }

    @Override
    public void run() {
        // The state is checked again here because it may have changed since the task was posted.
        if (this.tag.bitmap != null && this.tag.bitmap != this.tag.displayedBitmap) {
            this.view.setImageBitmap(this.tag.bitmap);
            if (this.tag.displayedBitmap != null) {
                // The previously displayed bitmap is recycled only after the view has switched
                // away from it.
                this.tag.displayedBitmap.recycle();
            }
            this.tag.displayedBitmap = this.tag.bitmap;
        } else if (this.tag.bitmap == null && this.tag.placeholderRes > 0) {
            this.view.setImageResource(this.tag.placeholderRes);
            if (this.tag.displayedBitmap != null) {
                this.tag.displayedBitmap.recycle();
            }
            this.tag.displayedBitmap = null;
        }
    }
}
