/*
 * Receives the mobile number picked in the company panel's choice dialog. When one was picked, it
 * opens ActivityChangeCard with the contact's uuid, name, the number and a fixed type code.
 */
package cn.meldetro.app.carddetail;

import android.content.Intent;

import cn.meldetro.app.changecard.ActivityChangeCard;
import cn.meldetro.ctrl.response.UserListWrapper;
import cn.meldetro.module.c.ResultCallback;

class CompanyChangeCardCallback implements ResultCallback {
	final CompanyPanel panel;
	final UserListWrapper contact;
	CompanyChangeCardCallback(CompanyPanel panel, UserListWrapper contact) {
		this.panel = panel;
		this.contact = contact;
	}

	@Override
	public void onResult2(Object result) {
		// The result must be a String or null; any other type throws ClassCastException.
		this.onNumberChosen((String) result);
	}

	public void onNumberChosen(String number) {
		// A null choice starts nothing.
		if (number != null) {
			Intent intent = new Intent(this.panel.activity, ActivityChangeCard.class);
			intent.putExtra("UUID", this.contact.user.udatauuid);
			intent.putExtra("NAME", this.contact.user.name);
			intent.putExtra("NUMBER", number);
			intent.putExtra("TYPE", 204);
			this.panel.activity.startActivity(intent);
		}
	}
}
