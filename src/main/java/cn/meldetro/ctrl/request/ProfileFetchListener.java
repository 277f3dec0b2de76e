/*
 * Bridges an account-layer response to a loader callback. onResult wraps the response and its code
 * in a CallbackRunnable posted on the application's UI handler, so the loader callback runs there
 * rather than on the reporting thread.
 */
package cn.meldetro.ctrl.request;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.TaskResponse;
import cn.meldetro.module.util.ThreadUtil;

class ProfileFetchListener implements ResultCallback {
    final RequestController owner;

    final cn.meldetro.module.loader.ResultCallback callback;

    ProfileFetchListener(RequestController owner, cn.meldetro.module.loader.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(BaseResponse baseResponse, int i, String str) {
        // The cast expects a TaskResponse. Any other BaseResponse subtype throws
        // ClassCastException here.
        onTaskResult((TaskResponse) baseResponse, i, str);
    }

    public void onTaskResult(TaskResponse taskResponse, int i, String str) {
        ThreadUtil.runOnHandler(owner.app.uiHandler, new CallbackRunnable(this, i, taskResponse));
    }
}
