/*
 * Bitmap cache where each int key maps by modulo to one slot, so keys that wrap to the same slot
 * evict each other. A caller claims a slot with replaceKey, which recycles the previous bitmap,
 * then fills it with put. get and contains answer only for the key that owns the slot. Every
 * method is synchronized, and resize only ever grows the slot array.
 */
package gao.imageloader;

import android.graphics.Bitmap;

public class BitmapRingCache {
    private CacheEntry[] slots = createSlots(20);

    /**
     * Maps any int, negatives included, into 0 to size-1. With size 20, key 25 gives 5, key -1
     * gives 19, key -20 gives 0 and key -21 gives 19.
     */
    private static int wrapIndex(int size, int key) {
        int idx;
        if (key < 0) {
            idx = (size - 1) + ((key + 1) % size);
        } else {
            idx = key % size;
        }
        return idx;
    }

    private CacheEntry slotFor(int key) {
        return slots[wrapIndex(slots.length, key)];
    }

    private static CacheEntry[] createSlots(int capacity) {
        CacheEntry[] newSlots = new CacheEntry[capacity];
        for (int i = 0; i < capacity; i++) {
            newSlots[i] = new CacheEntry();
        }
        return newSlots;
    }

    public synchronized void recycleAll() {
        for (CacheEntry slot : slots) {
            Bitmap bmp = slot.bitmap;
            // The slot is reset before the recycle, so afterwards it reads as unclaimed.
            slot.key = Integer.MIN_VALUE;
            slot.bitmap = null;
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    public synchronized void resize(int capacity) {
        if (capacity <= slots.length) {
            // we don't do shrinking
            return;
        }
        CacheEntry[] newSlots = createSlots(capacity);
        for (CacheEntry slot : slots) {
            if (slot.key != Integer.MIN_VALUE) {
                // re-map each old slot from its key to its new index
                newSlots[wrapIndex(capacity, slot.key)] = slot;
            }
        }
        slots = newSlots;
    }

    public synchronized void put(int key, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        CacheEntry entry = slotFor(key);
        // Stores only into a slot already claimed for this key and still empty. Otherwise the
        // bitmap is recycled, so a caller gives up any non-null bitmap it passes.
        if (key == entry.key && entry.bitmap == null) {
            entry.bitmap = bitmap;
        } else {
            // The slot belongs to another key or is already filled
            bitmap.recycle();
        }
    }

    public synchronized Bitmap get(int key) {
        CacheEntry entry = slotFor(key);
        return key == entry.key ? entry.bitmap : null;
    }

    public synchronized boolean contains(int key) {
        CacheEntry entry = slotFor(key);
        return key == entry.key;
    }

    public synchronized boolean replaceKey(int key) {
        CacheEntry entry = slotFor(key);
        boolean replaced = false;
        if (key != entry.key) {
            Bitmap bitmap = entry.bitmap;
            entry.key = key;
            entry.bitmap = null;
            if (bitmap != null) {
                bitmap.recycle();
            }
            replaced = true;
        }
        return replaced;
    }
}
