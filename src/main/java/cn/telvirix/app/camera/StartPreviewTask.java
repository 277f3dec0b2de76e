package cn.telvirix.app.camera;

class StartPreviewTask extends CameraTaskBase {
    StartPreviewTask(CameraBase camera) {
        super(camera);
        this.camera = camera;
    }

    @Override
    public void run() {
        // The run step releases the camera.
        camera.releaseCamera();
    }

    final CameraBase camera;
}
