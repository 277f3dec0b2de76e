/*
 * Runnable that calls the dialog's showMessage, so the call can be posted with a delay.
 */
package cn.meldetro.app.welcome;

/**
 * 显示消息
 */
class ShowMessageTask implements Runnable {

    final WaitingDialog dialog;

    ShowMessageTask(WaitingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showMessage();
    }
}
