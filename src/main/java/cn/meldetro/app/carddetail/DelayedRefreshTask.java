/*
 * Runnable that, when run, refreshes the contact helper of the screen that owns its callback.
 */
package cn.meldetro.app.carddetail;

class DelayedRefreshTask implements Runnable {
    final EditCardDetailCallback owner;

    DelayedRefreshTask(EditCardDetailCallback owner0) {
        owner = owner0;
    }

    @Override
    public void run() {
        owner.owner.contactHelper.refresh();
    }
}
