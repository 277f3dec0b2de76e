/*
 * Receives a number picked in the header's SMS dialog, which lists mobile numbers only, and passes
 * it to ContactActions.sendSms with the header's activity.
 */
package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.email.ContactActions;
import cn.meldetro.module.c.ResultCallback;

class SmsSendCallback implements ResultCallback {

	final CardDetailHeader owner;
	
	SmsSendCallback(CardDetailHeader parent) {
		owner = parent;
	}
	
	public void sendSms(String number) {
		ContactActions.sendSms(owner.activity, number);
	}
	@Override
	public void onResult2(Object firstParam) {
		sendSms((String) firstParam);
	}
}
