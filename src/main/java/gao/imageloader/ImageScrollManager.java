/*
 * Connects a list to its image parts. Each scroll event first resizes the BitmapRingCache, then
 * goes to the speed tracker, the preloader and the delayed loader in that order. Speed changes and
 * newly loaded images both end in updateLoading, which cancels the delayed check while the list
 * scrolls fast and schedules it otherwise.
 */
package gao.imageloader;

import android.graphics.Bitmap;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * Coordinates caching, preloading and delayed display of list images while
 * scrolling.
 * 
 */
public class ImageScrollManager implements AbsListView.OnScrollListener, ScrollSpeedListener {
    BitmapRingCache cache = new BitmapRingCache();
    DelayedImageLoader loader;
    ScrollPreloader preloader;
    ScrollSpeedTracker scrollTracker = new ScrollSpeedTracker(this);

    public ImageScrollManager(BitmapProvider imageProvider, int placeHolderImageResource) {
        loader = new DelayedImageLoader(this, placeHolderImageResource);
        preloader = new ScrollPreloader(this, imageProvider);
    }

    public void clear() {
        // Stopping the preloader first makes its loop quit at its next running check. Only then
        // are pending views dropped and cached bitmaps recycled.
        preloader.stop();
        loader.clearPending();
        cache.recycleAll();
    }

    public void onImageLoaded(int index, Bitmap bitmap) {
        // The bitmap is kept only if replaceKey already claimed the slot for index and the slot is
        // still empty; otherwise put recycles it.
        cache.put(index, bitmap);
        updateLoading();
    }

    public void display(int index, ImageView view) {
        loader.loadInto(view, index);
    }

    // implements ScrollSpeedListener
    @Override
    public void onFastScrollChanged(long vert, boolean fastScroll) {
        updateLoading();
    }

    public boolean isCached(int index) {
        return cache.contains(index);
    }

    void updateLoading() {
        if (scrollTracker.isFastScrolling()) {
            loader.cancelPending();
        } else {
            loader.scheduleCheck();
        }
    }

    // implements OnScrollListener
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Grows the cache to the visible count plus 40, the same span the preloader walks, so its
        // window fits the slots. Smaller sizes are ignored.
        cache.resize(visibleItemCount + 40);
        scrollTracker.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        preloader.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        loader.onVisibleRangeChanged(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        scrollTracker.onScrollStateChanged(view, scrollState);
    }
}
