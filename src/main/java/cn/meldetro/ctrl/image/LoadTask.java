/*
 * Worker for ImageLoader.load. It reserves a cache slot for a URL and fills it from disk or,
 * failing that, from a download.
 */
package cn.meldetro.ctrl.image;

import java.io.File;

class LoadTask implements Runnable {
    final String url;
    final ImageLoader loader;

   LoadTask(ImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void run() {
        CacheEntry entry = new CacheEntry();
        entry.key = this.url;
        // A load for a URL already in the cache is dropped, whether or not its bitmap is ready.
        // The insert keeps the array sorted for later searches.
        synchronized (this.loader.cache) {
            int i = gao.arrays.ObjectArrayAlgorithms.binarySearchRange(this.loader.cache.array, entry, 0, this.loader.cache.length, this.loader.entryComparator);
            if (i >= 0) {
                entry = null;
            } else {
                // not cached yet: insert at the position the failed search points to
                this.loader.cache.insert(gao.arrays.ObjectArrayAlgorithms.decodeIndex(i), entry);
            }
        }
        if (entry != null) {
            File file = ImageFiles.getCacheFile(this.loader.application, this.url, null);
            // The entry is already visible to getBitmap, with a null bitmap, while decoding or
            // downloading runs.
            if (!this.loader.decodeInto(entry, file)) {
                this.loader.application.storeHolder.download(this.url, file, new DownloadCallback(this, entry, file));
            }
        }
    }
}
