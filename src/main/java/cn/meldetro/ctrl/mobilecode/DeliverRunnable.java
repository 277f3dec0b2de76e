/*
 * Runnable that hands a parsed PhoneNumberInfo, possibly null, to the callback held by a
 * WebResultCallback, so delivery can be posted to another thread.
 */
package cn.meldetro.ctrl.mobilecode;

import cn.meldetro.ctrl.model.PhoneNumberInfo;

class DeliverRunnable implements Runnable {

	final WebResultCallback parent;
	final PhoneNumberInfo info;

	DeliverRunnable(WebResultCallback parent, PhoneNumberInfo info) {
		this.parent = parent;
		this.info = info;
	}

	@Override
	public void run() {
		parent.callback.onResult(info);
	}
}
