/*
 * Login callback for Weibo binding that logs success and refreshes the settings screen's
 * bind-state label; it ignores sync completion.
 */
package cn.meldetro.app.simple;

import cn.meldetro.ctrl.weibo.LoginCallback;
import cn.meldetro.module.log.Logger;

class WeiboBindCallback implements LoginCallback {
	
	final ActivitySetting activity;
	
	WeiboBindCallback(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Logger.log("绑定微博成功");
		activity.refreshWeiboState();
	}

	@Override
	public void onSyncFinished() {
		
	}
}
