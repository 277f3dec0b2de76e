/*
 * Finishes an ImageLoader download: when the download reports success, it decodes the file into
 * the reserved cache entry.
 */
package cn.meldetro.ctrl.image;

import cn.meldetro.module.c.ResultCallback;

import java.io.File;

class DownloadCallback implements ResultCallback {
    final File file;
    final CacheEntry entry;
    final LoadTask task;

   DownloadCallback(LoadTask task, CacheEntry entry, File file) {
        this.task = task;
        this.entry = entry;
        this.file = file;
    }

    @Override
    public void onResult2(Object result) {
        // A null key means getBitmap has already removed the entry, so decoding is skipped. The
        // cast assumes the result is a Boolean.
        if ((Boolean) result && this.entry.key != null) {
            this.task.loader.decodeInto(this.entry, this.file);
        }
    }
}
