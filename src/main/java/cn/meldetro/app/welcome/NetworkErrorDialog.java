package cn.meldetro.app.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Retry dialog for a failed trial login; cancelling it closes the video screen.
 */
class NetworkErrorDialog implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    final ActivityVideo activity;
    AlertDialog dialog;

    NetworkErrorDialog(ActivityVideo activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    public void showMessage(String message) {
        if (!activity.isFinishing()) {
            // Built once and reused, so each call only replaces the message.
            if (dialog == null)
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("检测网络")
                        .setPositiveButton("重试", this)
                        .setNeutralButton("设置网络", this)
                        .setOnCancelListener(this)
                        .create();

            // A null or empty message falls back to the default text.
            if (TextUtils.isEmpty(message)) {
                dialog.setMessage("首次使用应用需要联网。请打开Wi-Fi或移动数据。");
            } else {
                dialog.setMessage(message);
            }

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
            case DialogInterface.BUTTON_POSITIVE:
                // Retry runs the whole login check again, not just the request.
                activity.checkLoginState();
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;

            default:
                break;
        }

    }

}
