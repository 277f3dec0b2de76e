/*
 * One ring-cache slot: key is Integer.MIN_VALUE until claimed, plus its bitmap.
 */
package gao.imageloader;

import android.graphics.Bitmap;

class CacheEntry {
    public int key = Integer.MIN_VALUE;
    public Bitmap bitmap = null;
}
