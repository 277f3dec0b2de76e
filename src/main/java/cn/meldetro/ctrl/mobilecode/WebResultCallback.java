/*
 * Receives the web service's XML reply, parses it into a PhoneNumberInfo, and posts a
 * DeliverRunnable to the application's UI handler so the loader callback runs on that handler's
 * thread.
 */
package cn.meldetro.ctrl.mobilecode;

import cn.meldetro.ctrl.model.PhoneNumberInfo;
import cn.meldetro.module.c.ResultCallback;
import cn.meldetro.module.util.ThreadUtil;

class WebResultCallback implements ResultCallback {

	final MobileCodeManager outer;
	final cn.meldetro.module.loader.ResultCallback callback;

	WebResultCallback(MobileCodeManager outer,
			cn.meldetro.module.loader.ResultCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onResult2(Object xml) {
		// The reply is cast to String. Unparsable text yields null, and that null is still
		// delivered.
		PhoneNumberInfo info = MobileCodeManager.parseInfo((String) xml);
		ThreadUtil.runOnHandler(outer.app.uiHandler, new DeliverRunnable(this,
				info));
	}
}
