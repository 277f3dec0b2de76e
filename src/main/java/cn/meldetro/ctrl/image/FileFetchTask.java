/*
 * Resolves a URL to its cache file. If the file already exists, it answers at once; otherwise it
 * downloads into that file through storeHolder and lets FileFetchCallback deliver the outcome.
 */
package cn.meldetro.ctrl.image;

import cn.meldetro.app.MCApplication;

import java.io.File;

final class FileFetchTask implements Runnable {
    final FileCallback callback;
    final byte[] data;
    final MCApplication app;
    final String url;

    FileFetchTask(MCApplication app, String url, byte[] data, FileCallback callback) {
        this.app = app;
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = ImageFiles.getCacheFile(this.app, this.url, this.data);
        // A null file, which comes from a null or empty URL, also goes to the downloader, and that
        // null is passed on as the target.
        if (file == null || !file.exists()) {
            this.app.storeHolder.downloadWithData(this.url, file, this.data, new FileFetchCallback(this, file));
        } else {
            this.callback.onFileReady(this.url, file);
        }
    }

}
