/*
 * Executor task that takes a picture when a camera is open and delivers only the JPEG data to
 * CameraBase.
 */
package cn.telvirix.app.camera;

class TakePictureTask extends CameraTaskBase {
    TakePictureTask(CameraBase camera) {
        super(camera);
        this.camera = camera;
    }

    @Override
    public void run() {
        if (camera.camera != null) {
            // No shutter callback is passed while the last ring volume read was zero.
            camera.camera.takePicture(camera.shutterSound.muted ? null : camera.shutterSound,
                    null, camera);
        }
    }

    final CameraBase camera;
}
