/*
 * Passes only a request's result code on to an optional CompletionListener, ignoring the response
 * body and message.
 */
package cn.meldetro.ctrl.relation;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

final class NotifyCallback implements ResultCallback {

	final CompletionListener listener;

	NotifyCallback(CompletionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(BaseResponse data, int index, String msg) {
		if(listener != null){
			listener.onComplete(index);
		}
	}
}
