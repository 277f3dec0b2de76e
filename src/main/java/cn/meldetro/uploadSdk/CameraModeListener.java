package cn.meldetro.uploadSdk;

import cn.telvirix.app.camera.PingSpeed;
import cn.telvirix.app.camera.ShotResultCallback;

/**
 * Stores the measured speed on the camera activity for later uploads.
 */
class CameraModeListener implements ShotResultCallback {

    /**
     * Set once; the activity outlives each speed check it receives.
     */
    final MkxActivityCamera activity;

    CameraModeListener(MkxActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onShotResult(PingSpeed pingSpeed, String failMsg) {
        // The fail message is ignored; whatever speed is reported replaces the FAST default.
        activity.shootMode = pingSpeed;
    }
}
