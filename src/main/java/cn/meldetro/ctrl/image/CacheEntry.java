/*
 * Pairs a URL key with its decoded bitmap in ImageLoader's sorted cache. A null key marks an entry
 * that getBitmap has already claimed.
 */
package cn.meldetro.ctrl.image;

import android.graphics.Bitmap;

class CacheEntry {
    String key;
    Bitmap bitmap;
}
