package cn.meldetro.app.carddetail;

import cn.meldetro.ctrl.weibo.LoginListener;

/**
 * On a successful login it reloads the card detail on the UI thread. A failed login does nothing.
 */
class LoginCallback
    implements LoginListener, Runnable {
    final LoginPromptController owner;

    LoginCallback(LoginPromptController loginpromptcontroller) {
        owner = loginpromptcontroller;
    }

    @Override
    public void onSuccess() {
        owner.activity.runOnUiThread(this);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void run() {
        owner.activity.loadCardDetail();
    }
}
