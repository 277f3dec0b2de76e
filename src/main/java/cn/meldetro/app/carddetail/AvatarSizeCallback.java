/*
 * Handles the Content-Length value fetched for a QQ avatar URL: more than 1024 uploads it, 1024 or
 * less tries the next candidate, and a null value ends the search with false.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.contact.NumberParser;

class AvatarSizeCallback implements ResultCallback {
	final AvatarLoader owner;

	AvatarSizeCallback(AvatarLoader avatarloader) {
		owner = avatarloader;
	}

	public void onDataResult(String s) {
		if (s != null) {
			if (NumberParser.parseLong(s) > 1024L)
				owner.uploadAvatar();
			else
				owner.tryNextCandidate();
		} else
			owner.notifyResult(false);
	}

	@Override
	public void onResult2(Object obj) {
		onDataResult((String) obj);
	}
}
