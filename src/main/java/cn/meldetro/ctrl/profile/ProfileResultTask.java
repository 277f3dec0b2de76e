/*
 * Runs on the UI handler and gives the listener response.data when the code is 0, or null
 * otherwise.
 */
package cn.meldetro.ctrl.profile;

import cn.meldetro.ctrl.response.ListResponse;

class ProfileResultTask implements Runnable {
    final ProfileCallback callback;
    final int code;
    final ListResponse response;

    ProfileResultTask(ProfileCallback callback, int code, ListResponse response) {
        this.callback = callback;
        this.code = code;
        this.response = response;
    }

    @Override
    public void run() {
        // A code of 0 requires a non-null response.
        callback.listener.onResult(code == 0 ? response.data : null);
    }
}
