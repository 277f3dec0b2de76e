/*
 * Holds the activity and the optional success action of an unpair request, and hands the error
 * code to UnpairResultRunnable on the UI thread; the response and the message are not used.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

final class UnpairResultCallback implements ResultCallback {
	final MCBaseActivity activity;
	final Runnable onSuccess;

	UnpairResultCallback(MCBaseActivity activity, Runnable onSuccess) {
		this.activity = activity;
		this.onSuccess = onSuccess;
	}

	@Override
	public void onResult(BaseResponse resp, int errorcode, String errorMessage) {
		activity.runOnUiThread(new UnpairResultRunnable(this, errorcode));
	}
}
