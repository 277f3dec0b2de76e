package gao.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the preload on one background thread. The scheduled flag keeps at most one run queued.
 */
class PreloadWorker implements Runnable {
    final ScrollPreloader owner;
    private ExecutorService executor;
    private boolean scheduled;

    PreloadWorker(ScrollPreloader iOwner) {
        owner = iOwner;
        executor = Executors.newFixedThreadPool(1);
    }

    public void schedule() {
        if (!scheduled) {
            scheduled = true;
            executor.execute(this);
        }
    }

    @Override
    public void run() {
        owner.runPreload();
        // Cleared only after the run finishes, so schedule() calls made during a run do not queue
        // another one.
        scheduled = false;
    }
}
