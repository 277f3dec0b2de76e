/*
 * Receives a number picked from the mobile list in the header's call dialog and passes it to
 * ContactActions.showCallDialog with the header's activity.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.module.c.ResultCallback;

class PhoneDialCallback implements ResultCallback
{
	final CardDetailHeader owner;
	PhoneDialCallback(CardDetailHeader parent) {
		owner = parent;
	}
	public void callNumber(String number) {
        ContactActions.showCallDialog(owner.activity, number);
	}
	@Override
	public void onResult2(Object firstParam) {
		callNumber((String) firstParam);
	}
};
