/*
 * Marks a push token as uploaded once the server accepts it.
 */
package cn.meldetro.ctrl.push;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.search.ObjectStore;

class TokenUploadCallback implements ResultCallback {
    final PushTokenManager manager;
    final String token;

    TokenUploadCallback(PushTokenManager manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public void onResult(BaseResponse obj, int res, String msg) {
        if (res == 0) {
            // Stores the token captured when the request was made, not the current local value. On
            // failure nothing changes, so the next sync sends it again.
            manager.app.settingsHolder.getui_token_upload = token;
            ObjectStore.save(manager.app, manager.app.settingsHolder);
        }
    }
}
