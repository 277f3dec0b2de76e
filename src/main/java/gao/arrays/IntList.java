/*
 * Growable int list whose backing array and element count are public fields; isValid checks that
 * they agree, and index-based edits check it first. A new instance has a null array, so add
 * returns false until array is assigned. copy and clone are shallow: the copy shares the same int
 * array until one side grows.
 */
package gao.arrays;

import java.io.Serializable;


public class IntList implements Serializable, Cloneable {
    private static final long serialVersionUID = -4563164396299172133L;
 
    public int length;

    public int[] array;
 
    public IntList copy() {
        try {
            final IntList iml = (IntList) super.clone();
            return iml;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }


    public boolean add(int i) { return insert(-1, i); }

    // An index outside the current contents appends the value.
    public boolean insert(int index, int i) {
        // Capacity is ensured before length changes, so a full array is reallocated first; values
        // from index on move one slot right.
        if (!isValid() || !ensureCapacity(length + 1)) return false;

        if (index >= 0 && index < length) {

            System.arraycopy(array, index, array, index+1, length-index);

            array[index] = i;

            length++;
        }
        else
            array[length++] = i;

        return true;
    }


    public int removeAt(int index) {
        if (!isValid() || index < 0 || index >= length) return 0;

        final int i = array[index];


        System.arraycopy(array, index+1, array, index, length-index-1);


        // After the shift left, the last slot is zeroed; an invalid index also returns 0, the same
        // as a stored 0.
        array[--length] = 0;

        return i;
    }


    public boolean isValid() {
        return ( array != null &&
                 length >= 0 &&
                 length <= array.length );
    }


    public boolean ensureCapacity(int minCapacity) {
        if (minCapacity <= array.length) return true;

        final int oldCapacity = array.length;

        // Below 7 slots the capacity jumps to 10, otherwise to 1.5 times plus one (e.g. 10 → 16);
        // a larger minCapacity wins. The array must be non-null.
        final int newCapacity = (oldCapacity < 7)
            ? 10
            : (oldCapacity*3)/2 + 1;

        final int capacity = (newCapacity >= minCapacity)
            ? newCapacity
            : minCapacity;

        final int[] newIntegers = new int[capacity];

        System.arraycopy(array,0,newIntegers,0,length);

        array = newIntegers;

        return true;
    }


    public int[] toArray() {
        int[] intArray;

        if (isValid()) {
            intArray = new int[length];
            System.arraycopy(array,0,intArray,0,length);
        }
        else
            intArray = null;

        return intArray;
    }


    @Override
    public Object clone() { return copy(); }
}
