/*
 * Reacts to a finished Weibo login by re-reading the bind state, which switches the page to the
 * bound view and starts loading.
 */
package cn.meldetro.app.task;

import cn.meldetro.ctrl.weibo.LoginCallback;

class WeiboBindListener implements LoginCallback {
	final WeiboPage owner;

	WeiboBindListener(WeiboPage owner) {
		this.owner = owner;
	}

	@Override
	public void onSyncFinished() {
	}

	@Override
	public void onSuccess() {
		this.owner.updateBindState();
	}
}
