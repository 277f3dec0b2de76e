/*
 * Finishes the CameraBase activity when the camera error dialog is cancelled, such as with the
 * back key, rather than closed through its button.
 */
package cn.telvirix.app.camera;

import android.content.DialogInterface;

class CameraErrorCancelListener implements DialogInterface.OnCancelListener {
    CameraErrorCancelListener(CameraErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.camera.finish();
    }

    final CameraErrorDialogRunnable owner;
}
