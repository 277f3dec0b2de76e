/*
 * Called once a view's tag holds a new bitmap; it takes the place of the default image post.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

public interface ViewCallback {
    void apply(ImageView imageView);
}
