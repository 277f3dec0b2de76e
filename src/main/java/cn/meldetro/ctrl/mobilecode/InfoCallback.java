/*
 * Adapts the loader's result callback: it reduces a PhoneNumberInfo to an area string with
 * MobileCodeManager.extractArea and passes that string, or null, to the wrapped callback.
 */
package cn.meldetro.ctrl.mobilecode;

import cn.meldetro.ctrl.model.PhoneNumberInfo;
import cn.meldetro.module.loader.ResultCallback;

class InfoCallback implements ResultCallback<PhoneNumberInfo> {

	final MobileCodeManager outer;
	final ResultCallback callback;

	InfoCallback(MobileCodeManager outer, ResultCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	@Override
	public void onResult(PhoneNumberInfo info) {
		String result = MobileCodeManager.extractArea(info);
		callback.onResult(result);
	}

}
