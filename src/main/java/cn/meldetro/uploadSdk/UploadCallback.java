/*
 * Handles the speed answer for MkxServer.uploadImage by starting a PhotoUploadTask for the stored
 * path and time, with source RETRY and the reported speed; the failure message is not read.
 */
package cn.meldetro.uploadSdk;

import cn.telvirix.app.camera.CameraSource;
import cn.telvirix.app.camera.PhotoUploadTask;
import cn.telvirix.app.camera.PingSpeed;
import cn.telvirix.app.camera.ShotResultCallback;

class UploadCallback implements ShotResultCallback {
    
    final MkxServer server;
    final String path;
    final long time;
    
    UploadCallback(MkxServer server, String path, long time) {
        this.server = server;
        this.path = path;
        this.time = time;
    }

    @Override
    public void onShotResult(PingSpeed pingSpeed, String failMsg) {
        new PhotoUploadTask(server.app, path, time, CameraSource.RETRY, pingSpeed);
    }
}
