package cn.meldetro.ctrl.image;

import gao.arrays.ArrayAlgorithms;
import gao.arrays.ElementComparator;

/**
 * Orders entries by key. When only one key is null, compareBooleans decides the order. When both
 * are non-null it returns MIN_VALUE and the keys are compared as strings.
 */
class EntryComparator implements ElementComparator<CacheEntry> {
    @Override
    public int compare(CacheEntry obj1, CacheEntry obj2) {
        // Integer.MIN_VALUE means the null checks did not decide the order
        int i = ArrayAlgorithms.compareBooleans(obj1.key == null, obj2.key == null);
        if (i == Integer.MIN_VALUE) {
            return obj1.key.compareTo(obj2.key);
        }
        return i;
    }
}
