/*
 * Public entry points that check for a null array, list or comparator and for an invalid range,
 * then call the unchecked ArrayAlgorithms methods. Rejected calls return -1 from searches, do
 * nothing for sorts and report 0 duplicates removed. The whole-array and whole-list forms use
 * offset 0 and the full length.
 */
package gao.arrays;

import java.util.List;


public class ObjectArrayAlgorithms extends ArrayAlgorithms {

    public static int binarySearch(final List a,
                                   final Object obj,
                                   final ElementComparator comp) {
        if (a == null || comp == null) return -1;

        // Each probe calls list.get, and the list must already be sorted by comp with nulls last.
        return search(a,obj,0,a.size(),comp);
        }

    public static int binarySearch(final Object[] a,
                                   final Object obj,
                                   final ElementComparator comp) {
        if (a == null || comp == null) return -1;

        return searchArray(a,obj,0,a.length,comp);
        }

    public static void sort(Object[] objects, ElementComparator comp) {
        if (objects == null || comp == null) return;

        sortRange(objects,0,objects.length,comp);
    }

    public static int binarySearchRange(final Object[] array,
                                        final Object element,
                                        final int offset,
                                        final int size,
                                        final ElementComparator comp) {
        return  array == null || comp == null ||
                !ArrayHelper.isValidRange(array.length,offset,size)
            ? -1
            : searchArray(array,element,offset,size,comp);
    }


    /**
     * The index must lie inside [offset, offset + size); any other index leaves the array
     * untouched.
     */
    public static void sortElementAt(final int index,
                                     final Object[] array,
                                     final int offset,
                                     final int size,
                                     final ElementComparator comp) {
        if (array != null && comp != null &&
            ArrayHelper.isIndexInRange(array.length,offset,size,index))
            moveToSortedPosition(index,array,offset,size,comp);
    }
    
    public static void sortSubrange(Object[] objects,
                               final int offset,
                               final int size,
                               final ElementComparator comp) {
        if (objects == null || comp == null ||
            !ArrayHelper.isValidRange(objects.length,offset,size)) return;
 
        sortRange(objects,offset,size,comp);
    }


    /**
     * The returned count tells how many trailing slots of the range no longer hold kept values.
     */
    public static int removeDuplicatesRange(final Object[] array,
                                            final int offset,
                                            final int size,
                                            final ElementComparator comp) {
        return array == null || comp == null ||
            !ArrayHelper.isValidRange(array.length,offset,size)
            ? 0
            : removeDuplicates(array,offset,size,comp);
    }
}
