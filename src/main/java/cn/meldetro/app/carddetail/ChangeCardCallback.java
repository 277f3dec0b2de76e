/*
 * Handles the number picked in the card-exchange dialog: a non-null pick opens ActivityChangeCard
 * with the contact's UUID, its name and that number as extras, while a null pick opens nothing.
 * The contact is fixed when the header builds the dialog.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.c.ResultCallback;

class ChangeCardCallback implements ResultCallback {
	final CardDetailHeader owner;
	final UserListWrapper info;
	ChangeCardCallback(CardDetailHeader parent, UserListWrapper info) {
		owner = parent;
		this.info = info;
	}
	public void startChangeCard(String number) {
		if (number != null) {
			Intent intentChange = new Intent(owner.activity, ActivityChangeCard.class);
			intentChange.putExtra("UUID", info.user.udatauuid);
			intentChange.putExtra("NAME", info.user.name);
			intentChange.putExtra("NUMBER", number);
			owner.activity.startActivity(intentChange);
		}
	}
	@Override
	public void onResult2(Object firstParam) {
		startChangeCard((String) firstParam);
	}
}
