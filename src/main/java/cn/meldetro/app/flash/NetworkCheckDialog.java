/*
 * Owns one lazily built network-check AlertDialog for ActivityFlash: retry re-runs enterIntroFlow,
 * which shows the dialog again while still offline; the settings button opens the system wireless
 * settings; cancelling finishes the activity.
 */
package cn.meldetro.app.flash;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import cn.meldetro.module.log.Logger;

class NetworkCheckDialog
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final ActivityFlash activity;
    AlertDialog dialog;

    NetworkCheckDialog(ActivityFlash a) {
        activity = a;
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public void showNetworkDialog(String message) {
        if (activity.isFinishing()) {
            return;
        }

        Logger.log("flash 1");
        // Built once and reused, so later calls only replace the message; ActivityFlash's onStop
        // dismisses the dialog but keeps the instance.
        if (null == dialog) {
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("检测网络")
                    .setPositiveButton("重试", this)
                    .setNeutralButton("设置网络", this)
                    .setOnCancelListener(this)
                    .create();
        }

        // A null or empty message, which is what the call in enterIntroFlow passes, falls back to
        // the default first-use text.
        if (TextUtils.isEmpty(message)) {
            dialog.setMessage("首次使用应用需要联网。请打开Wi-Fi或移动数据。");
        } else {
            dialog.setMessage(message);
        }

        // An already showing dialog is not shown again directly; ShowDialogTask calls show later
        // on the UI handler.
        if (dialog.isShowing()) {
            activity.mcApp.uiHandler.post(new ShowDialogTask(this));
        } else {
            Logger.log("flash 3");
            dialog.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case AlertDialog.BUTTON_NEUTRAL:
                // Leaves the activity open while the system wireless settings screen is shown.
                Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                activity.startActivity(intent);
                break;
            case AlertDialog.BUTTON_POSITIVE:
                activity.enterIntroFlow();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                break;
        }
    }
}
