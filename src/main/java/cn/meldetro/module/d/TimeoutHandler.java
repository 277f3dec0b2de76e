/*
 * Handler whose delivered message, the 30-second timeout posted by LocationRequester, stops the
 * requester and reports (0, 0) to its listener.
 */
package cn.meldetro.module.d;

import android.os.Handler;
import android.os.Message;

 class TimeoutHandler extends Handler {
	final LocationRequester requester;

	TimeoutHandler(LocationRequester requester) {
		this.requester = requester;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		requester.stop();
		if (requester.listener != null)
			requester.listener.onLocation(0.0D, 0.0D);
	}
}
