/*
 * Public entry points that reject a null array or an invalid range before calling the unchecked
 * IntArrayAlgorithms methods. Rejected calls give -1 from the search, do nothing for the sort, and
 * report 0 duplicates removed.
 */
package gao.arrays;


public class IntArrays extends IntArrayAlgorithms {
    public static int binarySearchRange(int[] a,
                                        int element,
                                        int offset, 
                                        int size) {
        // A rejected call and a miss whose insertion point is 0 both return -1.
        return a == null || !ArrayHelper.isValidRange(a.length,offset,size)
            ? -1
            : search(a,element,offset,size);
    }


    public static void sortSubrange(int[] a,
                                    final int offset,
                                    final int size) {
        if (a != null && ArrayHelper.isValidRange(a.length,offset,size)) 
            sortRange(a,offset,size);
    }


    public static int removeDuplicatesRange(int[] a,
                                            final int offset,
                                            final int size) {
                           
        return a == null || !ArrayHelper.isValidRange(a.length,offset,size)
            ? 0
            : removeDuplicates(a,offset,size);
        }
}
