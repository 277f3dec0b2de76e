/*
 * Adapts the generic result callback for MkxServer.deleteDataWithUUID, passing only the code and
 * message to the caller's MkxBackDelete; the response body is ignored.
 */
package cn.meldetro.uploadSdk;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;

class DeleteCallback implements ResultCallback {
    
    final MkxServer server;
    final MkxBackDelete callback;

    DeleteCallback(MkxServer server, MkxBackDelete callback) {
        this.server = server;
        this.callback = callback;
    }

    @Override
    public void onResult(BaseResponse resp, int code, String failMsg) {
        callback.onBack(code, failMsg);
    }
}
