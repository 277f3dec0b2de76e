/*
 * Bridges a network result to a loader listener. The response is posted as a ProfileResultTask to
 * the app's UI handler, so the listener runs on that handler's thread rather than the caller's.
 */
package cn.meldetro.ctrl.profile;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ListResponse;
import cn.meldetro.module.util.ThreadUtil;

class ProfileCallback implements ResultCallback {
	final ProfileController owner;
	final cn.meldetro.module.loader.ResultCallback listener;

	ProfileCallback(ProfileController owner, cn.meldetro.module.loader.ResultCallback listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse obj, int res, String msg) {
		// The response must be a ListResponse or null; any other type fails this cast.
		postResult((ListResponse) obj, res, msg);
	}

	public void postResult(ListResponse response, int code, String errInfo) {
		ThreadUtil.runOnHandler(owner.app.uiHandler, new ProfileResultTask(this, code, response));
	}
}
