/*
 * Finishes the CameraBase activity when a camera error dialog button is pressed; which button it
 * was is not checked.
 */
package cn.telvirix.app.camera;

import android.content.DialogInterface;

class CameraErrorClickListener implements DialogInterface.OnClickListener {
    CameraErrorClickListener(CameraErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.camera.finish();
    }

    final CameraErrorDialogRunnable owner;
}
