/*
 * After a successful Weibo login, posts itself with runOnUiThread so run reloads the card detail
 * on the activity's UI thread; onSyncFinished does nothing.
 */
package cn.meldetro.app.carddetail;

class LoginCallback
    implements cn.meldetro.ctrl.weibo.LoginCallback, Runnable {
    final LoginPromptController owner;

    LoginCallback(LoginPromptController loginpromptcontroller) {
        owner = loginpromptcontroller;
    }

    @Override
    public void onSuccess() {
        owner.activity.runOnUiThread(this);
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void run() {
        owner.activity.loadCardDetail();
    }
}
