/*
 * Opens the default camera on the executor and retries on failure, then hands control to
 * CameraBase.onCameraOpened.
 */
package cn.telvirix.app.camera;

import android.hardware.Camera;

class OpenCameraTask extends CameraTaskBase {
    OpenCameraTask(CameraBase camera) {
        super(camera);
        this.camera = camera;
    }

    @Override
    public void execute() {
        // Only this entry point resets the count; retryRunnable calls the base execute directly,
        // so the count keeps climbing across retries.
        retryCount = 0;
        super.execute();
    }

    @Override
    public void run() {
        try {
            camera.camera = Camera.open();
        } catch (Exception ex) {
        }

        // retry opening up to 20 times, 200 ms apart
        if (camera.camera == null) {
            // First try plus 20 retries: after the 21st failure retryCount is 20, the test fails,
            // and onCameraOpened runs with camera still null.
            if (retryCount++ < 20) {
                camera.handler.postDelayed(retryRunnable, 200);
                return;
            }
        }

        camera.onCameraOpened();
    }

    private int retryCount;
    final CameraBase camera;
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            OpenCameraTask.super.execute();
        }
    };
}
