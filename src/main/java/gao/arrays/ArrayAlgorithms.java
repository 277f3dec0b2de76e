/*
 * Static helpers for sorted object ranges ordered by an ElementComparator: binary search on a List
 * or an array, moving one misplaced element into place, a stable merge sort, and in-place
 * duplicate removal. Every comparator call goes through compareNullable, so comparators never see
 * null and nulls gather at the end. The protected methods check no bounds; ObjectArrayAlgorithms
 * checks arguments before calling them.
 */
package gao.arrays;

import java.util.List;


public class ArrayAlgorithms {

    // Turns a negative search result back into its insertion point.
    public static int decodeIndex(int i) { return (i < 0) ? (-1-i) : i; }

    // Nulls sort after every non-null element.
    private static int compareNullable(Object o1, Object o2, ElementComparator c) {

        final boolean o1IsNull = o1 == null;
        final boolean o2IsNull = o2 == null;

        return o1IsNull
            ? (o2IsNull ? 0 : 1)
            : (o2IsNull ? -1 : c.compare(o1,o2));
    }


    public static int compareBooleans(boolean i, boolean j) {
        // Returns MIN_VALUE for false/false (neither value null), which callers take as "compare
        // further"; otherwise -1, 0 or 1.
        return i
            ? (j ? 0 : 1)
            : (j ? -1 : Integer.MIN_VALUE);
           }


    // Returns the index of obj, or -(insertion point)-1 when it is absent.
    protected static int search(final List list,
                                final Object obj,
                                int offset,
                                int size,
                                ElementComparator c) {
        // Searches the half-open range [offset, end). Example with [1, 3, 5] and obj 4: middle 1
        // holds 3, so offset becomes 2; middle 2 holds 5, so end becomes 2. The loop stops and
        // returns -3, which decodeIndex turns into insertion point 2. When equal elements exist,
        // any matching index may be returned.
        int end = offset + size;

        while (end != offset) {
            final int middle = (offset + end) / 2;
            final int comparison = compareNullable(obj, list.get(middle), c);

            if (comparison == 0)
                return middle;

            if (comparison > 0)
                offset = middle + 1;
            else
                end = middle;
        }

        return -1-end;
    }


    // Returns the index of obj, or -(insertion point)-1 when it is absent.
    protected static int searchArray(final Object[] list,
                                     final Object obj,
                                     int offset,
                                     int size,
                                     ElementComparator c) {
        int end = offset + size;

        while (end != offset) {
            final int middle = (offset + end) / 2;
            final int comparison = compareNullable(obj, list[middle], c);

            if (comparison == 0)
                return middle;

            if (comparison > 0)
                offset = middle + 1;
            else
                end = middle;
        }

        return -1-end;
    }


    /**
     * Expects the range sorted except at indexToFix. The neighbours pick the direction, and when
     * both are in order the element stays where it is.
     */
    protected static void moveToSortedPosition(int indexToFix,
                                               final Object[] array,
                                               int offset,
                                               int size,
                                               ElementComparator comp) {
        final int lastIndex = offset + size;

        final Object swapObj = array[indexToFix];

        if (indexToFix > offset &&
            compareNullable(array[indexToFix-1],swapObj,comp) > 0) {
            // Example [1, 4, 6, 2, 9], fixing index 3: searching [1, 4, 6] gives insertion point
            // 1, slots 1–2 shift right, and 2 lands at 1.
            int index =
                searchArray(array,swapObj,offset,indexToFix-offset,comp);

            if (index < 0) index = -1-index;

            System.arraycopy(array,index,array,index+1,indexToFix-index);

            array[index] = swapObj;
        }
        else if (lastIndex > indexToFix+1 &&
                 compareNullable(swapObj,array[indexToFix+1],comp) > 0) {
            int index =
                searchArray(array,swapObj,indexToFix+1,lastIndex-indexToFix-1,comp);

            if (index < 0) index = -1-index;

            System.arraycopy(array,indexToFix+1,array,indexToFix,index-indexToFix-1);

            // The right-hand block moved left one slot, so the insertion point found past
            // indexToFix is one too high.
            array[index-1] = swapObj;
        }
    }


    protected static void sortRange(Object[] objects,
                                    final int offset,
                                    final int size,
                                    final ElementComparator comp) {
        final Object[] copy = ArrayHelper.newArrayLike(objects,size);

        if (copy == null) return;

        System.arraycopy(objects,offset,copy,0,size);

        // off = -offset maps an index in objects to the matching index in the copy, so the sorted
        // result is written straight back into objects.
        mergeSort(copy,objects,offset,offset+size,-offset,comp);
    }

    private static void mergeSort(Object[] src,
                                  Object[] dest,
                                  int low, int high, int off,
                                  ElementComparator c) {
        int length = high - low;
        int lo = low;
        int hi = high;


        if (length < 7) {
            for (int i=lo ; i<hi; i++) {
             for (int j=i; j>lo &&
                      compareNullable(dest[j-1],dest[j],c)>0; j--) {
                 final Object obj = dest[j];
                 dest[j] = dest[j-1];
                 dest[j-1] = obj;
                     }
                    }

            return;
        }


        int destLow  = low;
        int destHigh = high;

        // src holds the same elements as dest, shifted by off. From here low, high and mid index
        // src, and each recursive call swaps the arrays and negates off, so each half is sorted
        // into src and then merged into dest.
        low  += off;
        high += off;

        int mid = (low + high) >>> 1;


        mergeSort(dest, src, low, mid, -off, c);
        mergeSort(dest, src, mid, high, -off, c);


        // When the left half's last element is not after the right half's first, the halves are
        // already in order and one copy is enough.
        if (compareNullable(src[mid-1],src[mid],c) <= 0) {
            System.arraycopy(src, low, dest, destLow, length);
            return;
        }


        // Ties take from the left half (<= 0), so equal elements keep their input order and the
        // sort is stable.
        for (int i = destLow, p = low, q = mid; i < destHigh; i++)
            if (q >= high || p < mid && compareNullable(src[p],src[q],c) <= 0)
                dest[i] = src[p++];
            else
                dest[i] = src[q++];
    }


    /**
     * Expects a sorted range, because each element is compared only with the last one kept,
     * array[i-1-nDuplicates]. Everything after the range then shifts left by nDuplicates, and the
     * last nDuplicates array slots keep their old references. Example [1, 1, 2, 2, 3]: returns 2
     * with [1, 2, 3] at the front.
     */
    protected static int removeDuplicates(final Object[] array,
                                          final int offset,
                                          final int size,
                                          final ElementComparator comp) {
        final int limit = offset + size;

        int nDuplicates = 0;

        for (int i = offset + 1; i < limit; i++) {
            final Object o = array[i];

            if (compareNullable(array[i - 1 - nDuplicates],o,comp) != 0)
                array[i - nDuplicates] = array[i];
            else
                nDuplicates++;
        }

        if (nDuplicates > 0 && limit < array.length)
            System.arraycopy(array,
                             limit,
                             array,
                             limit-nDuplicates,
                             array.length-limit);

        return nDuplicates;
           }
}
