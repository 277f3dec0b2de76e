/*
 * Decides whether a list is scrolling fast. SpeedSampler turns scroll callbacks into speed
 * samples, and updateSpeed applies thresholds with hysteresis. The listener hears every sample
 * with the current flag, not only changes. Reaching the idle scroll state forces the flag off and
 * reports speed 0.
 */
package gao.imageloader;

import android.widget.AbsListView;

/**
 * Implements a Android listview scroll speed tracker. See
 * {@link AbsListView.OnScrollListener} for details.
 * 
 */
public class ScrollSpeedTracker implements AbsListView.OnScrollListener {
    private boolean fastScrolling;
    private ScrollSpeedListener listener;
    private SpeedSampler sampler = new SpeedSampler(this);

    public ScrollSpeedTracker(ScrollSpeedListener iListener) {
        listener = iListener;
    }

    /**
     * Enters fast mode above 1600 and leaves it only below 80, by absolute value; between the two
     * the flag holds. Samples 2000, 500 and 50 give true, true and false.
     */
    final void updateSpeed(long speed) {
        if (fastScrolling) {
            if (Math.abs(speed) < 80) {
                // Back to normal scrolling
                fastScrolling = false;
            }
        } else {
            if (Math.abs(speed) > 1600) {
                fastScrolling = true;
            }
        }
        if (listener != null) {
            listener.onFastScrollChanged(speed, fastScrolling);
        }
    }

    public boolean isFastScrolling() {
        return fastScrolling;
    }

    // implements AbsListView.OnScrollListener
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        sampler.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Scroll has stopped, we certainly not scrolling fast anymore...
            fastScrolling = false;
            if (listener != null) {
                listener.onFastScrollChanged(0, fastScrolling);
            }
        }
    }
}
