/*
 * Bridges fetching and decoding. Once ImageFiles hands over a file, this decodes it with the
 * stored options and passes on the URL, the file and the bitmap. A null file yields a null bitmap.
 */
package cn.meldetro.ctrl.image;

import java.io.File;

final class DecodeFileCallback implements FileCallback {
    final BitmapCallback callback;
    final ImageOptions options;

   DecodeFileCallback(BitmapCallback callback, ImageOptions options) {
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void onFileReady(String url, File file) {
        this.callback.onBitmapReady(url, file, BitmapLoader.decode(file, this.options));
    }
}
