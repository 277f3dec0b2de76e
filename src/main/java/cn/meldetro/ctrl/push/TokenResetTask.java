/*
 * When run, forgets which token was uploaded, saves the settings and resyncs, so the current local
 * token is sent again.
 */
package cn.meldetro.ctrl.push;

import cn.meldetro.ctrl.search.ObjectStore;

class TokenResetTask implements Runnable {
    final PushTokenManager manager;

    public TokenResetTask(PushTokenManager manager) {
        this.manager = manager;
        // Registering here means that creating the task is all a caller needs to do.
        manager.app.helperHolder.register("ASSISTANT_HTTP", 20, this);
    }

    @Override
    public void run() {
        manager.app.settingsHolder.getui_token_upload = "";
        ObjectStore.save(manager.app, manager.app.settingsHolder);
        manager.syncPushToken();
    }
}
