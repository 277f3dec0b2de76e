/*
 * Receives a number picked from the landline list in the header's call dialog and passes it to
 * ContactActions.showCallDialog with the header's activity.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.module.c.ResultCallback;

class PhoneDialAltCallback implements ResultCallback {
	final CardDetailHeader owner;
	PhoneDialAltCallback(CardDetailHeader parent) {
		owner = parent;
	}
	public void callNumber(String number) {
        cn.meldetro.ctrl.email.ContactActions.showCallDialog(owner.activity, number);
	}
	@Override
	public void onResult2(Object firstParam) {
		callNumber((String) firstParam);
	}
}
