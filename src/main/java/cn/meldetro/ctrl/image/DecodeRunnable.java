/*
 * Background job that decodes a known local file and reports it through a BitmapCallback with a
 * null URL. ViewBitmapCallback matches results by file, not by URL.
 */
package cn.meldetro.ctrl.image;

import java.io.File;

final class DecodeRunnable implements Runnable {
    final File file;
    final ImageOptions options;
    final BitmapCallback callback;

   DecodeRunnable(BitmapCallback callback, File file, ImageOptions options) {
        this.callback = callback;
        this.file = file;
        this.options = options;
    }

    @Override
    public void run() {
        this.callback.onBitmapReady(null, this.file, BitmapLoader.decode(this.file, this.options));
    }
}
