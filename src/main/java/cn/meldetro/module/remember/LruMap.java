/*
 * Fixed-capacity cache with string keys. Slots 0..count-1 stay sorted by key so lookups can binary
 * search, and each entry separately carries a recency rank from 0 (least recent) to count-1. Every
 * hit or update moves that entry to the top rank. Once the map is full, the rank-0 entry is
 * re-keyed in place and the array is re-sorted.
 */
package cn.meldetro.module.remember;

import gao.arrays.ComparableArrayAlgorithms;

public class LruMap {

    /**
     * Reused search key, whose key indexOf overwrites on each lookup.
     */
    private CacheEntry probe = new CacheEntry(0, "", null);

    private CacheEntry[] entries;
    private int count;//已缓存的个数

    public LruMap(int capacity) {
        entries = new CacheEntry[capacity];
    }

    public Object get(String key) {
        int idx = indexOf(key);
        Object value = null;
        if (idx >= 0) {
            CacheEntry entry = entries[idx];
            // Example: with ranks a=0, b=1, c=2, reading a gives a=2, b=0, c=1.
            updateIndexes(entry.getIndex());
            value = entry.getValue();
        }
        return value;
    }

    public void put(String key, Object value) {
        int idx = indexOf(key);
        if (idx >= 0) {
            CacheEntry entry = entries[idx];
            entry.setValue(value);
            updateIndexes(entry.getIndex());
        } else {
            if (count < entries.length) {
                int objIndex = count;
                entries[objIndex] = new CacheEntry(count++, key, value);
                moveEntries(objIndex);
            } else {
                // 装满了，替换掉最老的条目
                int oldestIndex = updateIndexes(0);
                if (oldestIndex >= 0) {
                    CacheEntry entry = entries[oldestIndex];
                    entry.setKey(key);
                    entry.setValue(value);
                    moveEntries(oldestIndex);
                }
            }
        }
    }

    private void moveEntries(int objIndex) {
        // indexOf needs the filled range to be in key order after any insert or re-key.
        ComparableArrayAlgorithms.sortElementNaturally(objIndex, entries, 0, count);
    }

    /**
     * @return 位置改变的元素的数组索引
     */
    private int updateIndexes(int hole) {
        int last = count - 1;
        int indexOfyong = -1;
        for (int i = 0; i < count; i++) {
            if (entries[i].shiftIndex(hole, last)) {
                indexOfyong = i;
            }
        }
        return indexOfyong;
    }

    private int indexOf(String key) {
        probe.setKey(key);
        return ComparableArrayAlgorithms.naturalBinarySearch(entries, probe, 0, count);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (CacheEntry e : entries) {
            sb.append(e);
        }
        sb.append(',');
        return sb.toString();
    }

}
