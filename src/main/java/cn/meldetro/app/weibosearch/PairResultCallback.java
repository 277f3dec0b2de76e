/*
 * Holds the activity, cid and shows of a pair request so PairResultRunnable can handle the result
 * on the UI thread; only the error code is passed on.
 */
package cn.meldetro.app.weibosearch;

import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

import gao.weibo.models.ModWeiboShows;

final class PairResultCallback implements ResultCallback {
	final MCBaseActivity activity;
	final String cid;
	final ModWeiboShows shows;

	PairResultCallback(MCBaseActivity activity, String cid, ModWeiboShows shows) {
		this.activity = activity;
		this.cid = cid;
		this.shows = shows;
	}

	@Override
	public void onResult(BaseResponse response, int errorcode, String errorMessage) {
		// Posted through runOnUiThread so the toasts in PairResultRunnable run on the UI thread,
		// whatever thread delivers this result.
		activity.runOnUiThread(new PairResultRunnable(this, errorcode));
	}
}
