/*
 * Shows an alert saying the camera could not be opened and asking the user to check camera
 * permission; pressing OK and cancelling the dialog both finish the activity.
 */
package cn.telvirix.app.camera;

import android.app.AlertDialog;

class CameraErrorDialogRunnable implements Runnable {
    CameraErrorDialogRunnable(CameraBase camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(camera);
        builder.setTitle("警告");
        builder.setMessage("相机无法打开，请检查相机使用权限！");
        builder.setPositiveButton(android.R.string.ok, new CameraErrorClickListener(this));
        builder.setOnCancelListener(new CameraErrorCancelListener(this));

        builder.show();
    }

    final CameraBase camera;
}
