/*
 * Receives the avatar loader's result for one contact, clears the header's pending loader so a
 * later refresh can start another, resolves the avatar URL from the contact's picture fields and
 * hands it to showLogo.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.ctrl.response.UserListWrapper;

class CardSaveCallback implements ResultCallback {

	final CardDetailHeader owner;
	final UserListWrapper info;
	
	CardSaveCallback(CardDetailHeader parent, UserListWrapper info) {
		owner = parent;
		this.info = info;
	}
	
	public void onSaved(Boolean saved) {
        owner.loadTask = null;
		String logo = AvatarLoader.resolveAvatar(owner.activity.mcApp, 
				info.user.udatauuid, 
				info.user.pic,
				info.user.urlpic,
				info.user.link);
		owner.showLogo(logo, info);		
	}

	@Override
	public void onResult2(Object firstParam) {
		onSaved((Boolean)firstParam);
	}
}
