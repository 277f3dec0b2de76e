/*
 * Posts showing the wait dialog to the activity's UI thread through runOnUiThread, so whoever runs
 * this task need not be on that thread.
 */
package cn.meldetro.app.main;

class ShowDialogTask implements Runnable {

    final SyncDialogController owner;

    ShowDialogTask(SyncDialogController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new ShowDialogRunnable(this));
    }
}
