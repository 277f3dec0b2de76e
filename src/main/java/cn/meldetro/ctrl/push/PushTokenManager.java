/*
 * Keeps the locally received push token uploaded. syncPushToken sends it only when it is non-empty
 * and differs from the last uploaded value. TokenResetTask, created in the constructor, can force
 * a resend.
 */
package cn.meldetro.ctrl.push;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;

public class PushTokenManager {
    MCApplication app;

    public PushTokenManager(MCApplication app) {
        this.app = app;
        // The task registers itself in its own constructor, so no reference to it is kept here.
        new TokenResetTask(this);
    }

    public void syncPushToken() {
        if (TextUtils.isEmpty(app.settingsHolder.getui_token_local))
            return;
        if (app.settingsHolder.getui_token_local.equals(app.settingsHolder.getui_token_upload))
            return;

        String token = app.settingsHolder.getui_token_local;
        app.cacheHolder.getui(token, new TokenUploadCallback(this, token));
    }
}
