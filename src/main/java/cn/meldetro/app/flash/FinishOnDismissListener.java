/*
 * Finishes the held ActivityFlash both on cancel and on any button click, so either way of closing
 * the unsupported-device dialog ends the activity.
 */
package cn.meldetro.app.flash;

import android.content.DialogInterface;

class FinishOnDismissListener
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final ActivityFlash activity;
    FinishOnDismissListener(ActivityFlash a) {
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
