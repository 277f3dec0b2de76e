/*
 * Turns cancelling the progress dialog into the owning HttpTask's cancel flag, without
 * interrupting a post already running.
 */
package cn.meldetro.ctrl.http;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final HttpTask task;

	CancelListener(HttpTask httpTask) {
		task = httpTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
