package cn.meldetro.ctrl.image;

import cn.meldetro.module.callback.ResultCallback;

import java.io.File;

/**
 * Passes the file on only if the download worked and the file now exists; otherwise it passes
 * null.
 */
class FileFetchCallback implements ResultCallback<Boolean> {
    final FileFetchTask task;
    final File file;

    FileFetchCallback(FileFetchTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onDownloaded(Boolean result) {
        boolean hasFile;
        if (!result || !this.file.exists()) {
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
