/*
 * Calls ImageHelper.displayImage for a map URL from the UI handler. It passes no raw data, no
 * placeholder and no corner radius, and gives sizes already in pixels.
 */
package cn.meldetro.ctrl.image;

import android.widget.ImageView;

final class ImageRetryTask implements Runnable {
    final Runnable callback;
    final int height;
    final String url;
    final ImageView view;
    final int width;

   ImageRetryTask(ImageView view, String url, int width, int height, Runnable callback) {
        this.view = view;
        this.url = url;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageHelper.displayImage(this.view, this.url, null, 0, (float) this.width, (float) this.height, 0.0f, false, this.callback);
    }
}
