/*
 * Estimates scroll speed from how far the first child's top moves between onScroll calls that
 * report the same first visible item. When the first item changes, it only records a new baseline
 * and sends no sample.
 */
package gao.imageloader;

import android.widget.AbsListView;

class SpeedSampler {
    final ScrollSpeedTracker tracker;
    private int lastFirst, lastTop;
    private long lastTime;
    private float density;

    SpeedSampler(ScrollSpeedTracker iTracker) {
        tracker = iTracker;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Density is read once from the view. While it is 0, speeds stay in raw pixels.
        if (view != null && density == 0) {
            density = view.getResources().getDisplayMetrics().density;
        }
        if (visibleItemCount > 0) {
            long now = System.currentTimeMillis();
            if (firstVisibleItem != lastFirst) {
                lastFirst = firstVisibleItem;
                lastTop = view.getChildAt(0).getTop();
                lastTime = now;
            } else {
                int prevTop = lastTop;
                long prevTime = lastTime;
                lastTop = view.getChildAt(0).getTop();
                lastTime = now;
                long deltaT = now - prevTime;
                long deltaP = lastTop - prevTop;
                if (deltaT > 0 && deltaP != 0) {
                    // Pixels per second: a top moving -30 px in 15 ms gives -2000, or -1000 at
                    // density 2. Calls with no movement or no elapsed time send nothing.
                    long speed = deltaP * 1000L / deltaT;
                    // Convert to density-independent pixels
                    if (density > 0) {
                        speed = (long) (speed / density);
                    }

                    tracker.updateSpeed(speed);
                }
            }
        }
    }
}
