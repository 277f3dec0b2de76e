/*
 * Executor task that calls CameraBase.releaseCamera; any exception it throws goes to handleError
 * through SafeRunnable.
 */
package cn.telvirix.app.camera;

class ReleaseCameraTask extends CameraTaskBase {
    ReleaseCameraTask(CameraBase camera) {
        super(camera);
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.releaseCamera();
    }

    final CameraBase camera;
}
