/*
 * Runs on the UI thread to show the wait dialog of the SyncDialogController reached through its
 * ShowDialogTask.
 */
package cn.meldetro.app.main;

class ShowDialogRunnable implements Runnable {

    final ShowDialogTask task;

    ShowDialogRunnable(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.showWaitDialog();
    }
}
