/*
 * Dispatches registration step messages to the owning step according to msg.what, logging the code
 * first. Code 40 is a countdown tick, 0 is success, and any other code is reported through onError
 * with the text of msg.obj.
 */
package cn.meldetro.app.account;

import android.os.Handler;
import android.os.Message;

import cn.meldetro.module.log.Logger;

class StepHandler extends Handler{
	final RegisterStepBase owner;
	StepHandler(RegisterStepBase step){
		super();
		this.owner = step;
	}

	@Override
	public void handleMessage(Message msg) {
		Logger.logWithTag("result", msg.what+"");
		switch (msg.what) {
		case 40:
			owner.onCountdownTick();
			break;
		case 0:
			owner.onSuccess();
			break;
		default:
			// Any code other than 40 or 0 has to carry an obj, because its text becomes the error
			// message.
			String msgContent = (String) msg.obj.toString();
			if (msgContent != null) {
				owner.onError(msgContent);
			}
			break;
		}
	}

}
