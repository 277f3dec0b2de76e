/*
 * Reports the SMS send outcome on the change-card activity with a long toast, using one message
 * for success and another for failure.
 */
package cn.meldetro.app.changecard;

import cn.meldetro.module.util.ResultCallback;

class ChangeCardToastCallback implements ResultCallback {

	final ChangeCardSendCallback sender;
	
	ChangeCardToastCallback(ChangeCardSendCallback sender) {
		this.sender = sender;
	}
	
	@Override
	public void onResult(boolean success) {
		if (success) {
			sender.activity.showLongToast("交换名片短信已发出！");
		} else {
			sender.activity.showLongToast("短信发送失败！");
		}
	}
}
