/*
 * Writes a captured JPEG to disk off the UI thread. The constructor marks the activity as saving,
 * clears its photoUuid and starts a thread. run then assigns a new uppercase UUID, saves the
 * copies and clears the saving flag.
 */
package cn.meldetro.uploadSdk;

import cn.meldetro.module.util.NetworkUtil;
import cn.telvirix.app.camera.ImageSaver;
import cn.meldetro.ctrl.storage.AppPaths;

import java.util.UUID;

/**
 * The photo saving procedure, which involves multiple I/O steps, is performed
 * as a separate task.
 */
class PhotoSaveTask implements Runnable {

    final MkxActivityCamera activity;

    byte[] data;

    public PhotoSaveTask(MkxActivityCamera mkxActivityCamera, byte[] jpeg) {
        this.activity = mkxActivityCamera;
        activity.photoUuid = null;
        activity.saving = true;

        data = jpeg;

        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        activity.photoUuid = UUID.randomUUID().toString().toUpperCase();

        int quality;
        // Quality 95 is used only when the network type is 1; otherwise it is 80.
        if (1 == NetworkUtil.getNetworkType(activity.hApp)) {
            quality = 95;
        } else {
            quality = 80;
        }

        ImageSaver.saveJpeg(ImageSaver.resolveFile(activity.hApp, activity.photoUuid, false, false, false),
                data, 1024, quality);

        ImageSaver.saveJpeg(ImageSaver.resolveFile(activity.hApp, activity.photoUuid, true, false, false),
                data, 800, 80);

        // The third copy is written only while an SD card is mounted.
        if (AppPaths.isSdCardMounted()) {
            ImageSaver.saveJpeg(ImageSaver.resolveFile(activity.hApp, activity.photoUuid, true, true, false),
                    data, 800, 80);
        }

        activity.saving = false;
    }
}
