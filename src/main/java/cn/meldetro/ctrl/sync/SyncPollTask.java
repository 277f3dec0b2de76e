/*
 * Timer job for SyncScheduler. It runs a sync while a callback is set. Otherwise it calls
 * removeCallback(null), which matches the empty callback and cancels the timer.
 */
package cn.meldetro.ctrl.sync;

import java.util.TimerTask;

class SyncPollTask extends TimerTask {
    final SyncScheduler owner;

    SyncPollTask(SyncScheduler syncScheduler) {
        super();
        owner = syncScheduler;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.runSync();
        } else {
            owner.removeCallback(null);
        }
    }
}
