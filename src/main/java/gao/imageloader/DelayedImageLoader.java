/*
 * Shows cached bitmaps in list ImageViews when they are bound and queues the misses, so that a
 * LoaderHandler check (message 908) can fill them once the cache holds their bitmap.
 * onVisibleRangeChanged drops queued views that left the screen. ImageScrollManager.updateLoading
 * calls cancelPending while the list scrolls fast and scheduleCheck otherwise.
 */
package gao.imageloader;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A manager for visible pending images
 * 
 */
public class DelayedImageLoader {
    ArrayList pending = new ArrayList();
    ImageScrollManager owner;
    /**
     * These start values let the first reported range count as a change.
     */
    private int placeholderRes, firstVisible = -2147483647, visibleCount = -2147483647;
    private LoaderHandler handler = new LoaderHandler(this);
    /**
     * Epoch milliseconds of the queued check, or 0 after cancelPending.
     */
    private long deadline = 0;

    public DelayedImageLoader(ImageScrollManager scrollManager, int placeholderImageResource) {
        owner = scrollManager;
        placeholderRes = placeholderImageResource;
    }

    private void scheduleDeadline(long now, long iDeadline) {
        // Removing any queued 908 message first keeps at most one check pending.
        handler.removeMessages(908);
        deadline = iDeadline;
        handler.sendEmptyMessageDelayed(908, deadline - now);
    }

    public void scheduleCheck() {
        if (pending.size() > 0) {
            long now = System.currentTimeMillis();
            long gracePeriod = deadline - 200L;
            long realDeadline = deadline + 200L;
            // With deadline 1000: now 700 schedules 900, now 850 keeps the queued check, now 1100
            // schedules 1200 and now 1300 runs at once. After cancelPending the deadline is 0, so
            // the next call runs at once.
            if (now < gracePeriod) {
                // Well before the current deadline. Schedule to run 200 ms from now.
                scheduleDeadline(now, now + 200L);
            } else if (now >= deadline) {
                if (now < realDeadline) {
                    // Just past the deadline. Schedule to run once
                    // realDeadline is reached.
                    scheduleDeadline(now, realDeadline);
                } else {
                    // Long past the deadline, schedule to run now.
                    scheduleDeadline(now, now);
                }
            }
        }
    }

    public void onVisibleRangeChanged(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (firstVisible != firstVisibleItem || visibleCount != visibleItemCount) {
            firstVisible = firstVisibleItem;
            visibleCount = visibleItemCount;
            int end = firstVisibleItem + visibleItemCount;
            // Walks backwards so that a removal does not skip the next entry. First 10 with count
            // 5 keeps positions 10 to 14.
            for (int i = pending.size() - 1; i >= 0; i--) {
                PendingImage image = (PendingImage) pending.get(i);
                if (image.position < firstVisibleItem || image.position >= end) {
                    // Not visible anymore, give up.
                    pending.remove(i);
                }
            }
        }
    }

    /**
     * Returns true only when the bitmap was already cached. On a miss it shows the placeholder, or
     * clears the view when the resource id is not positive, and queues the view. A null view does
     * nothing.
     */
    public boolean loadInto(ImageView view, int position) {
        boolean result = false;
        if (view != null) {
            Bitmap bitmap = owner.cache.get(position);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                result = true;
            } else {
                if (placeholderRes > 0) {
                    view.setImageResource(placeholderRes);
                } else {
                    view.setImageBitmap(null);
                }
                pending.add(new PendingImage(view, position));
            }
        }
        return result;
    }

    public void cancelPending() {
        handler.removeMessages(908);
        deadline = 0;
    }

    /**
     * Unlike cancelPending, this also forgets the queued views but leaves deadline unchanged.
     */
    public void clearPending() {
        pending.clear();
        handler.removeMessages(908);
    }
}
