/*
 * Finishes the avatar search after the profile update: status 0 logs, copies avatarUrl into the
 * loader's card so the in-memory profile matches, and reports true; any other status reports
 * false.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;

class AvatarUploadCallback implements ResultCallback {
	final AvatarLoader owner;

	AvatarUploadCallback(AvatarLoader avatarloader) {
		owner = avatarloader;
	}

	@Override
	public void onResult(BaseResponse baseresponse, int i, String s) {
		if (i == 0) {
            Logger.log("\u56FE\u7247\u4E0A\u4F20\u6210\u529F");
            owner.card.urlpic = owner.avatarUrl;
            owner.notifyResult(true);
		} else
			owner.notifyResult(false);
	}
}
