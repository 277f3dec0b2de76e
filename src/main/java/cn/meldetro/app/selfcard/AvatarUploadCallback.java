/*
 * Handles the server reply to the avatar upload started by SelfCardModule.uploadAvatar, using that
 * module's views and its pendingBitmap. On success the decoded bitmap is shown at once and
 * Loader.load runs for the current user; on failure the bitmap is recycled instead.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;
import android.view.View;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.loader.Loader;

class AvatarUploadCallback implements ActivityCallback {
	final SelfCardModule module;

	AvatarUploadCallback(SelfCardModule m) {
		module = m;
	}

	@Override
	public void onResult(BaseResponse response, int errCode, String errReason) {
		// Zero means success; any other code, negative ones included, takes the failure branch.
		if (errCode == 0) {
			module.activity.showShortToast("更改头像成功");
			module.avatarView.setImageBitmap(module.pendingBitmap);
			// refresh hides this container when the user had no picture URL, so it must be shown
			// again here.
			module.cardIconLayout.setVisibility(View.VISIBLE);
			Logger.log("更改头像成功");
			Loader.load(module.activity, module.activity.mcApp.prefsHolder.user_id,
					module.activity.mcApp.contactHolder, null);
		} else {
			Logger.log("更改头像失败" + errReason);
			module.activity.showShortToast("更改头像失败");
			if(module.pendingBitmap != null && !module.pendingBitmap.isRecycled()){
				module.pendingBitmap.recycle();
				System.gc();
			}
		}
	}

	@Override
	public Activity getActivity() {
		return module.activity;
	}

}
