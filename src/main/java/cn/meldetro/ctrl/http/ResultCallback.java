/*
 * Receives a request's parsed response, possibly null, its result code and error text.
 */
package cn.meldetro.ctrl.http;

import cn.meldetro.ctrl.response.BaseResponse;

public interface ResultCallback {
	public void onResult(BaseResponse response, int resultCode, String errorInfo);
}
