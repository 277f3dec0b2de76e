/*
 * Delivers a profile request's outcome to the loader callback on the UI handler. It passes the
 * response data for code 0 and null otherwise, so failure reaches callers as a null result.
 */
package cn.meldetro.ctrl.request;

import cn.meldetro.ctrl.response.TaskResponse;

class CallbackRunnable implements Runnable {
    final ProfileFetchListener owner;

    final int code;

    final TaskResponse result;

    CallbackRunnable(ProfileFetchListener owner, int i, TaskResponse taskResponse) {
        this.owner = owner;
        code = i;
        result = taskResponse;
    }

    @Override
    public void run() {
        owner.callback
                .onResult(code == 0 ? result.data : null);
    }
}
