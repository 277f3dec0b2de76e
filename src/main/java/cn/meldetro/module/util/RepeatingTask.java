package cn.meldetro.module.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the UI thread once per period, the first time one period after start(), until
 * stop(). Starting while running does nothing.
 */
public class RepeatingTask implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long period;
    private boolean running;

    public RepeatingTask(Runnable task, long period) {
        this.task = task;
        this.period = period;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(this, period);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (running) {
            task.run();
            if (running)
                handler.postDelayed(this, period);
        }
    }
}
