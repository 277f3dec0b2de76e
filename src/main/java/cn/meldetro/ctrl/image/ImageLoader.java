/*
 * Prefetches images by URL into a sorted cache that a caller later claims with getBitmap. load
 * queues a LoadTask on a single-thread executor. That task reserves a CacheEntry, decodes the
 * cached file, or downloads it and decodes through DownloadCallback. getBitmap removes the entry
 * and clears its key, which tells a pending download to drop its result. Access to the cache list
 * is synchronized on the list itself.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;

import cn.meldetro.app.MCApplication;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    MCApplication application;
    /**
     * Reused probe entry for getBitmap's binary search, so a lookup needs no new object.
     */
    private CacheEntry lookupKey;
    gao.arrays.ObjectList cache;
    private ImageOptions options;
    private ExecutorService executor;
    EntryComparator entryComparator;

    /**
     * w and h become the decode size for every bitmap this loader caches. The cache array starts
     * with room for 10 entries.
     */
    public ImageLoader(MCApplication app, int w, int h) {
        this.application = app;
        // A single worker thread, so load tasks run one at a time and in the order they were
        // queued; it ends after a minute idle, so a closed screen leaves none behind.
        this.executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        this.options = new ImageOptions();
        this.cache = new gao.arrays.ObjectList();
        this.entryComparator = new EntryComparator();
        this.lookupKey = new CacheEntry();
        this.options.w = w;
        this.options.h = h;
        this.cache.array = new CacheEntry[10];
        this.cache.length = 0;
    }

    /**
     * Decodes with the loader's options. If the entry was claimed meanwhile (key null), the new
     * bitmap is recycled and false is returned. False also covers a missing file, which tells
     * LoadTask to download.
     */
    final boolean decodeInto(CacheEntry entry, File file) {
        Bitmap bitmap = BitmapLoader.decode(file, this.options);
        if (bitmap != null) {
            if (entry.key != null) {
                entry.bitmap = bitmap;
                return true;
            }
            bitmap.recycle();
        }
        return false;
    }

    public void load(String url) {
        this.executor.execute(new LoadTask(this, url));
    }

    /**
     * Returns null when the URL was never loaded or was already claimed. A found entry may still
     * be waiting for its download, so its bitmap can be null; nulling the key then makes
     * DownloadCallback skip decoding.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        this.lookupKey.key = url;
        synchronized (this.cache) {
            // EntryComparator keeps entries ordered by key, with null keys handled first, and the
            // binary search depends on that order.
            int i = gao.arrays.ObjectArrayAlgorithms.binarySearchRange(this.cache.array, lookupKey, 0, cache.length, entryComparator);
            if (i >= 0) {
                bitmap = ((CacheEntry[]) this.cache.array)[i].bitmap;
                ((CacheEntry[]) this.cache.array)[i].key = null;
                this.cache.removeAt(i);
            }
        }
        return bitmap;
    }
}
