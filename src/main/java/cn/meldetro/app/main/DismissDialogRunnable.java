/*
 * Runs on the UI thread to hide the wait dialog of the SyncDialogController reached through its
 * DismissDialogTask.
 */
package cn.meldetro.app.main;

class DismissDialogRunnable implements Runnable {

    final DismissDialogTask task;

    DismissDialogRunnable(DismissDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.dismissWaitDialog();
    }
}
