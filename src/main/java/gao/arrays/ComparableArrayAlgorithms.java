/*
 * Wrappers over ObjectArrayAlgorithms that order Comparable elements by their own compareTo,
 * passing a new NaturalComparator on each call. Argument checks, null-last ordering and return
 * conventions all come from the inherited methods: for example, an invalid range makes the search
 * return -1 and duplicate removal return 0.
 */
package gao.arrays;


public class ComparableArrayAlgorithms extends ObjectArrayAlgorithms {

     public static int naturalBinarySearch(final Comparable[] a,
                                          final Comparable obj,
                                          final int offset,
                                          final int size) {
        return binarySearchRange(a,obj,offset,size,new NaturalComparator());
        }

    public static void sortElementNaturally(final int indexToFix,
                                            final Comparable[] array,
                                            final int offset,
                                            final int size) {
        sortElementAt(indexToFix,array,offset,size,new NaturalComparator());
    }
    
    public static void sortNaturally(final Comparable[] objects,
                                    final int offset,
                                    final int size) {
        sortSubrange(objects,offset,size,new NaturalComparator());
    }        

    /**
     * Returns how many elements were dropped; the range's new size is size minus that.
     */
    public static int removeDuplicatesNaturally(final Comparable[] array,
                                                final int offset,
                                                final int size) { 
        return removeDuplicatesRange(array,offset,size,new NaturalComparator());
        }
}
