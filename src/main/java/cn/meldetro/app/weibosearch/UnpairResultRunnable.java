/*
 * Shows a short success or failure toast for an unpair result, where only code 0 counts as
 * success; on success it also runs the callback's follow-up action, such as closing the detail
 * screen.
 */
package cn.meldetro.app.weibosearch;

import android.widget.Toast;

class UnpairResultRunnable implements Runnable {

	final UnpairResultCallback callback;
	final int errorcode;

	UnpairResultRunnable(UnpairResultCallback callback, int errorcode) {
		this.callback = callback;
		this.errorcode = errorcode;
	}

	@Override
	public void run() {
		if (errorcode == 0) {
			Toast.makeText(callback.activity, "解除关联成功", Toast.LENGTH_SHORT).show();
			// The follow-up runnable runs on success; null means nothing follows.
			if (callback.onSuccess != null) {
				callback.onSuccess.run();
			}
		} else {
			Toast.makeText(callback.activity, "解除关联失败", Toast.LENGTH_SHORT).show();
		}
	}
}
