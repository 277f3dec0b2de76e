package gao.imageloader;

import android.graphics.Bitmap;
import android.widget.AbsListView;

/**
 * Preloader for ListView. This tries to load images for visible items +
 * preManageCount.
 * 
 */
public class ScrollPreloader {
    private static final int preManageCount = 20;

    private int lastFirstVisible, preloadIndex, preloadEnd;
    private PreloadWorker worker = new PreloadWorker(this);
    private boolean running = false;
    private BitmapProvider provider;
    private ImageScrollManager cache;

    public ScrollPreloader(ImageScrollManager cacheManager, BitmapProvider iProvider) {
        cache = cacheManager;
        provider = iProvider;
    }

    /**
     * Index runs 0..end-1. With end 45 (5 visible items + 40) and first visible item 100, index
     * 0..24 gives 100..124, then index 25 gives 99, index 26 gives 98, and so on.
     */
    private static int slotIndex(int firstVisibleItem, int index, int end) {
        int slot;
        int manageMidPoint = end - preManageCount;
        if (index < manageMidPoint) {
            // First the first visible item and the ones after it
            slot = firstVisibleItem + index;
        } else {
            // Then the items before the first visible one, nearest first
            slot = firstVisibleItem + manageMidPoint - index - 1;
        }
        return slot;
    }

    /**
     * Runs on the worker thread. stop() clears running, which ends the loop after the current
     * item.
     */
    final void runPreload() {
        if (provider != null) {
            while (running && preloadIndex < preloadEnd) {
                // The index is incremented before the fetch, so a restart from onScroll resets
                // progress by setting preloadIndex back to 0.
                int index = slotIndex(lastFirstVisible, preloadIndex++, preloadEnd);

                if (!cache.cache.contains(index)) {
                    // Not cached yet, fetch it when the provider reports
                    // status 1.
                    int status = provider.getStatus(index);
                    // Only status 1 leads to a fetch. The slot is claimed first because put keeps
                    // a bitmap only when the slot's key already matches.
                    if (1 == status) {
                        cache.cache.replaceKey(index);
                        Bitmap bitmap = provider.getBitmap(index);
                        cache.cache.put(index, bitmap);
                    }
                }
            }
            if (running) {
                cache.updateLoading();
            }
        }
    }

    public void stop() {
        running = false;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (visibleItemCount > 0) {
            // Covers the visible items plus 20 on each side, which fits in the cache's resize to
            // visibleItemCount + 40.
            preloadEnd = visibleItemCount + preManageCount * 2;
            if (!running || Math.abs(lastFirstVisible - firstVisibleItem) > 10) {
                // Start to manage once we get more than 10 new positions
                // visible, or hasn't started yet.
                running = true;
                lastFirstVisible = firstVisibleItem;
                preloadIndex = 0;
                worker.schedule();
            }
        }
    }
}
