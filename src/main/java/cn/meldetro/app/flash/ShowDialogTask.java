/*
 * Re-shows the network dialog from the UI handler; the dialog already exists whenever this task is
 * posted.
 */
package cn.meldetro.app.flash;

class ShowDialogTask implements Runnable {

    final NetworkCheckDialog dialog;

    ShowDialogTask(NetworkCheckDialog b) {
        dialog = b;
    }

    @Override
    public void run() {
        dialog.dialog.show();
    }
}
