/*
 * Pairs an ImageView with the list position whose bitmap it awaits.
 */
package gao.imageloader;

import android.widget.ImageView;

class PendingImage {
    public ImageView view;
    public int position;

    public PendingImage(ImageView view, int position) {
        this.view = view;
        this.position = position;
    }
}
