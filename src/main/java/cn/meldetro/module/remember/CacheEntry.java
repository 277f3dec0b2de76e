/*
 * Holds one LruMap slot: a string key, its value and an index giving its recency rank. Entries are
 * ordered by key for binary search, while the index is shifted separately as entries are used.
 */
package cn.meldetro.module.remember;

import gao.arrays.ArrayAlgorithms;

class CacheEntry implements Comparable {

    private String key;
    private Object value;
    private int index;

    public CacheEntry(int index, String key, Object value) {
        super();
        this.index = index;
        this.key = key;
        this.value = value;
    }

    /**
     * Moves rank hole to rank last and closes the gap. For hole=1 and last=3, index 1 becomes 3
     * and returns true, 2 becomes 1, 3 becomes 2, and 0 stays.
     */
    public boolean shiftIndex(int hole, int last) {
        if (index == hole) {
            index = last;
            return true;
        }
        if (index > hole) {
            index--;
        }
        return false;
    }

    public int getIndex() {
        return index;
    }

    public int compareKeys(CacheEntry other) {
        if (other == null) {
            return 1;
        }
        // Only when the library returns Integer.MIN_VALUE are the two keys compared as strings.
        int cmp = ArrayAlgorithms.compareBooleans(key == null, other.key == null);
        return cmp == Integer.MIN_VALUE ? key.compareTo(other.key) : cmp;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public int compareTo(Object obj) {
        return compareKeys((CacheEntry) obj);
    }

    @Override
    public String toString() {
        return new StringBuilder().append('[').append(key).append('/').append(index).append(']')
                .toString();
    }

}
