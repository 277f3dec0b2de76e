package gao.imageloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the preload on one background thread, which ends after a minute idle so a closed list leaves
 * none behind. The scheduled flag keeps at most one run queued.
 */
class PreloadWorker implements Runnable {
    final ScrollPreloader owner;
    private ExecutorService executor;
    private boolean scheduled;

    PreloadWorker(ScrollPreloader iOwner) {
        owner = iOwner;
        executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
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
