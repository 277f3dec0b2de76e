/*
 * Callback for the number chooser shown when a contact has its own mobiles: it casts the picked
 * item to a String and applies it, with that contact, as the screen's recipient.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.module.c.ResultCallback;

class ChangeCardPhonePick implements ResultCallback {

	final ActivityChangeCard activity;
	final ContactSummary contact;
	
	ChangeCardPhonePick(ActivityChangeCard a, ContactSummary cs) {
		activity = a;
		contact = cs;
	}
	
	@Override
	public void onResult2(Object item) {
		final String mobile = (String)item;
		onPhoneChosen(mobile);
	}

	public void onPhoneChosen(String mobile) {
		activity.applyContact(contact, mobile);
	}
}
