/*
 * Fetches the user's shows through photoService. For the current request it then either starts the
 * avatar download or marks the state failed and notifies.
 */
package cn.meldetro.ctrl.task;

import cn.meldetro.ctrl.weibo.CacheResultListener;

import gao.weibo.models.ModWeiboShows;

class WeiboShowCallback implements CacheResultListener {
	final WeiboAvatarLoader owner;
	WeiboAvatarState state;
	
	
	public WeiboShowCallback(WeiboAvatarLoader owner, long uid, WeiboAvatarState state) {
		this.owner = owner;
		this.state = state;
		this.owner.app.photoService.loadShows(uid, this);
	}

	@Override
	public void onResult(Object value, Exception error, int httpStatus) {
		ModWeiboShows show = (ModWeiboShows) value;
		if (show != null && show.status != null) {
			// The status is stored even for a stale request or a failed one.
			this.state.status = show.status;
		}
		
		// Stale requests stop here; a nonzero httpStatus plus the error and status checks decide
		// between downloading and failing.
		if (this.state == owner.state && httpStatus != 0) {
			if (error == null && show != null && show.status != null) {
				this.state.loadState = 1;
				
				new AvatarDownloadCallback(owner, show.avatar_large, this.state);
			} else {
				this.state.loadState = 3;
				owner.notifyIfReady();
			}
		}
	}

}
