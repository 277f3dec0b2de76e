/*
 * Completes a FileFetchTask download. It passes the cache file to the task's callback, or null
 * when the download failed or left no file behind.
 */
package cn.meldetro.ctrl.image;

import cn.meldetro.module.c.ResultCallback;

import java.io.File;

class FileFetchCallback implements ResultCallback {
    final FileFetchTask task;
    final File file;

    FileFetchCallback(FileFetchTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onResult2(Object result) {
        boolean hasFile;
        // Checking that the file exists also catches a reported success that produced no file.
        if (!(Boolean) result || !this.file.exists()) {
            hasFile = false;
        } else {
            hasFile = true;
        }
        File file = null;
        if (hasFile) {
            file = this.file;
        }
        this.task.callback.onFileReady(this.task.url, file);
    }
}
