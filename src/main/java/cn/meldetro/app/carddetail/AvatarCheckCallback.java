/*
 * Handles the Content-Length value fetched for a WeChat avatar URL: a parsed value of exactly 2055
 * moves the loader on to its next candidate, and any other value uploads that URL.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.contact.NumberParser;

class AvatarCheckCallback implements ResultCallback {
	final AvatarLoader owner;

	AvatarCheckCallback(AvatarLoader avatarloader) {
		owner = avatarloader;
	}

	public void onNameResult(String s) {
		if (NumberParser.parseLong(s) != 2055L)
			owner.uploadAvatar();
		else
			owner.tryNextCandidate();
	}

	@Override
	public void onResult2(Object obj) {
		onNameResult((String) obj);
	}
}
