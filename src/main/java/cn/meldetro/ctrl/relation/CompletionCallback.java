/*
 * Adapts a ResultCallback to a CompletionListener: the response body and message are dropped, and
 * only the result code is passed on, skipping a null listener.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

final class CompletionCallback implements ResultCallback {

	final CompletionListener listener;

	CompletionCallback(CompletionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		if (listener != null) {
			listener.onComplete(index);
		}
	}

}
