/*
 * Carries a finished HttpTask's response and error text to the UI thread, hiding the progress
 * dialog before the task's callback runs.
 */
package cn.meldetro.ctrl.http;

import cn.meldetro.ctrl.response.BaseResponse;

class CallbackRunner implements Runnable {
	final HttpTask owner;
	final BaseResponse result;
	final String message;

	CallbackRunner(HttpTask httpTask, BaseResponse response, String log) {
		owner = httpTask;
		result = response;
		message = log;
	}

	@Override
	public void run() {
		owner.dismissProgress();
		owner.callback.onResult(result, owner.resultCode, message);
	}
}
