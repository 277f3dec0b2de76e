/*
 * Posts the dialog dismissal to the activity's UI thread through runOnUiThread, so whoever runs
 * this task need not be on that thread.
 */
package cn.meldetro.app.main;

class DismissDialogTask implements Runnable {

    final SyncDialogController owner;

    DismissDialogTask(SyncDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new DismissDialogRunnable(this));
    }
}
