/*
 * Closes the camera screen on the UI thread: it records an analytics event, clears and recycles
 * the shown photo, returns the count of confirmed photos, finishes the activity, then starts an
 * upload.
 */
package cn.meldetro.uploadSdk;

import android.content.Intent;

import cn.meldetro.ctrl.analytics.AnalyticsTracker;

class FinishCameraTask implements Runnable {

    final MkxActivityCamera activity;

    FinishCameraTask(MkxActivityCamera mkxActivityCamera) {
        this.activity = mkxActivityCamera;
    }

    @Override
    public void run() {
        AnalyticsTracker.recordEvent(activity.mcApp, 1206, null, null,
                null);
        // The image is detached from the view before recycling, so the view never holds a recycled
        // bitmap.
        activity.photoView.setImageBitmap(null);
        MkxActivityCamera.recycleBitmap(activity.photoBitmap);
        Intent intent = new Intent();
        intent.putExtra("PIC_NUM", activity.photoCount);
        activity.setResult(MkxActivityCamera.RESULT_CANCELED, intent);
        activity.finish();
        activity.hApp.sdkService.upload();
    }
}
