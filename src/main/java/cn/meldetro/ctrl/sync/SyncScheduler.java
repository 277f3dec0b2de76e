/*
 * Runs periodic user-data syncs. start registers a callback and, on first use, a timer that fires
 * SyncPollTask after 500 ms and then every 10 s. Each runSync asks cacheHolder.timeSync for
 * "userdata" changed since the last sync time, with a SyncProgressListener that posts the callback
 * when entries arrive.
 */
package cn.meldetro.ctrl.sync;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.SyncQueue;
import cn.meldetro.ctrl.response.UserDataEntry;

import java.util.Timer;

public class SyncScheduler {
    MCApplication app;
    Runnable callback;
    private Timer timer;

    public SyncScheduler(MCApplication mCApplication) {
        app = mCApplication;
    }

    public void start(Runnable runnable) {
        callback = runnable;
        // Only one timer exists at a time; a repeated start replaces the callback alone.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SyncPollTask(this), 500, 10000L);
        }
    }

    public void removeCallback(Runnable runnable) {
        // Only the registered callback, or null when none is set, can stop polling.
        if (callback == runnable) {
            callback = null;
            if (timer != null) {
                // Nulling the field lets a later start build a new Timer, since a cancelled
                // java.util.Timer cannot accept new tasks.
                Timer timer2 = timer;
                timer = null;
                timer2.cancel();
            }
        }
    }

    public void stop() {
        callback = null;
        if (timer != null) {
            Timer timer2 = timer;
            timer = null;
            timer2.cancel();
        }
        // The callback is already null here, so this final sync still downloads and logs but posts
        // nothing.
        runSync();
    }

    public final void runSync() {
        // A sync runs only when the last update time is non-negative and uploadCtState is at least
        // 3; otherwise the call does nothing.
        if (app.startupHolder.getLastUpdateTime() >= 0 && app.cardHolder.uploadCtState >= 3) {
            UserDataEntry dataSync = new UserDataEntry();
            dataSync.dataname = "userdata";
            // stime comes from the stored sync time; a value of 0 makes the listener log a
            // download rather than an update.
            dataSync.stime = app.prefsHolder.get_time_sync;
            SyncQueue request = new SyncQueue(app);
            long currentTimeMillis = System.currentTimeMillis();
            app.cacheHolder.timeSync(new UserDataEntry[]{dataSync}, request, new SyncProgressListener(this, request, dataSync, currentTimeMillis));
        }
    }
}
