/*
 * Tracks whether the app's last started activity is still in the foreground and, whenever the
 * combined enabled-and-foreground state changes, queues ScreenStateRunnable on a single-thread
 * executor to dispatch the new state. The static onActivityStart and onActivityStop hooks forward
 * the activity's class name to app.logHolder, but only once the app is initialized. The
 * constructor also registers a ScreenReceiver for screen-off and screen-on broadcasts.
 */
package cn.meldetro.ctrl.storage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import cn.meldetro.app.MCApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenStateMonitor {
    public ScreenStateMonitor(final MCApplication aContext) {
        app = aContext;
        executor = Executors.newFixedThreadPool(1);
        notifyTask = new ScreenStateRunnable(this);
        receiver = new ScreenReceiver(this);
        IntentFilter off = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        IntentFilter on = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // The same receiver is registered twice, once for each action filter.
        aContext.registerReceiver(receiver, off);
        aContext.registerReceiver(receiver, on);
    }

    public static void onActivityStart(Activity aActivity) {// 活动开始
        MCApplication app = (MCApplication) aActivity.getApplication();
        if (app.isInitialized()) {
            app.logHolder.onForeground(aActivity.getClass().getName());
        }
    }
    public static void onActivityStop(Activity aActivity) {// 活动结束
        MCApplication app = (MCApplication) aActivity.getApplication();
        if (app.isInitialized()) {
            app.logHolder.onBackground(aActivity.getClass().getName());
        }
    }

    private void onForeground(String aName) {
        foreground = true;
        currentActivity = aName;
        notifyChange();
    }
    private void onBackground(String aName) {
        // A stop counts only for the activity started last: with A then B started, stopping A is
        // ignored and only stopping B clears foreground.
        if (aName.equals(currentActivity)) {
            foreground = false;
            notifyChange();
        }
    }

    final void notifyChange() {
        boolean show = enabled && foreground;
        // Dispatches only on a change. The task reads lastNotified when it runs, not when it was
        // queued, so two quick flips dispatch the latest state twice.
        if (show != lastNotified) {
            lastNotified = show;
            executor.execute(notifyTask);
        }
    }

    boolean lastNotified = false;
    boolean enabled = true;
    MCApplication app;
    private ExecutorService executor;
    private Runnable notifyTask;
    private BroadcastReceiver receiver;
    private boolean foreground = false;
    private String currentActivity = "";
}
