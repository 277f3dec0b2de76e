/*
 * Receives the number picked from the linked-contact chooser and binds it, with the contact
 * originally looked up, as the change-card screen's recipient.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.module.c.ResultCallback;

class ChangeCardChooseCallback implements ResultCallback {

	final ChangeCardShowChooser task;
	
	ChangeCardChooseCallback(ChangeCardShowChooser t) {
		task = t;
	}

	@Override
	public void onResult2(Object item) {
		final String mobile = (String)item;
		onPhoneChosen(mobile);
	}
	
	public void onPhoneChosen(String mobile) {
		task.task.activity.applyContact(task.task.contact, mobile);
	}
}
