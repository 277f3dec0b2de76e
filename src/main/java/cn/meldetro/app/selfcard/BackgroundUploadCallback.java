/*
 * Handles the server reply to the background upload started by SelfCardModule.uploadBackground,
 * sharing that module's pendingBitmap. Success shows the bitmap in the background view and calls
 * Loader.load for the current user; failure logs the reason, shows a toast and recycles the
 * bitmap.
 */
package cn.meldetro.app.selfcard;

import android.app.Activity;

import cn.meldetro.ctrl.account.ActivityCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.loader.Loader;

class BackgroundUploadCallback implements ActivityCallback {
	final SelfCardModule module;

	BackgroundUploadCallback(SelfCardModule m) {
		module = m;
	}

	@Override
	public void onResult(BaseResponse response, int errCode, String errReason) {
		if (errCode == 0) {
			module.activity.showShortToast("更改背景成功");
			module.backgroundView.setImageBitmap(module.pendingBitmap);

			Loader.load(module.activity, module.activity.mcApp.prefsHolder.user_id,
					module.activity.mcApp.contactHolder, null);
		} else {
			Logger.log("更改背景失败" + errReason);
			
			module.activity.showShortToast("更改背景失败");
			// Recycling is skipped when nothing was decoded or the bitmap is already recycled.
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
