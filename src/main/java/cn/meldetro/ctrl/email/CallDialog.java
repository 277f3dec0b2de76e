package cn.meldetro.ctrl.email;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks before dialling a number; on confirm it opens the dialer and runs the after-call task, if
 * any.
 */
public class CallDialog implements DialogInterface.OnClickListener {

	private Activity activity;
	private String number;
	private Runnable onCall;

	public CallDialog(Activity activity, String number, Runnable onCall) {
		this.activity = activity;
		this.number = number;
		this.onCall = onCall;
	}

	public void show() {
		new AlertDialog.Builder(activity).setTitle(number).setMessage("拨打 " + number + " ?")
				.setPositiveButton("拨打", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
		if (onCall != null) {
			onCall.run();
		}
	}
}
