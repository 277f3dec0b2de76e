/*
 * Callback for a request's response, result code and message; callers here treat code 0 as
 * success.
 */
package cn.meldetro.ctrl.account;

import cn.meldetro.ctrl.response.BaseResponse;

public interface ResultCallback {
    void onResult(BaseResponse obj, int res, String msg);
}
