/*
 * Primitive int versions of the sorted-range helpers: binary search, a three-way partitioning
 * quicksort and in-place duplicate removal. The sign of difference decides every ordering. The
 * methods are protected and check no bounds; IntArrays checks arguments first.
 */
package gao.arrays;


public class IntArrayAlgorithms {
    private static int difference(final int i, final int j) { return  i - j; }


    // Returns the index of element, or -(insertion point)-1 when it is absent.
    protected static int search(final int[] array,
                                final int element,
                                int offset,
                                int size) {
        // Returns the index of a match, otherwise -(insertion point)-1; e.g. searching for 4 in
        // [1, 3, 5] gives -3.
        int end = offset + size;

        while (end != offset) {
            final int middle = (offset + end) / 2;
            final int comparison = difference(element, array[middle]);

            if (comparison == 0)
                return middle;

            if (comparison > 0)
                offset = middle + 1;
            else
                end = middle;
        }

        return -1-end;
           }


    protected static void sortRange(final int[] array,
                                    final int offset,
                                    final int size) {
        quickSort(array,offset,size);
           }


    /**
     * On sorted input, each value is compared with the last one kept. The part of the array after
     * the range then shifts left by the count removed, and the last slots of the array keep their
     * old values.
     */
    protected static int removeDuplicates(final int[] array,
                                          final int offset,
                                          final int size) {
        final int limit = offset + size;

        int nDuplicates = 0;

        for (int i = offset + 1; i < limit; i++) {
            final int c = array[i];

            if (difference(array[i - 1 - nDuplicates],c) != 0)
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

    private static void swapRanges(final int[] a,
                                   int offset1,
                                   int offset2,
                                   int size) {   
        for (int k = 0; k < size; k++, offset1++, offset2++)
            swap(a,offset1,offset2);
    }

    /**
     * Returns the index, not the value, of the median; e.g. values 5, 1, 3 at a, b, c give c.
     */
    private static int medianOfThree(final int[] x, int a, int b, int c) {
        int mid = difference(x[a],x[b]) < 0
            ? difference(x[b],x[c]) < 0 ? b : difference(x[a],x[c]) < 0 ? c : a
            : difference(x[b],x[c]) > 0 ? b : difference(x[a],x[c]) > 0 ? c : a;

        
        return mid;
    }

    // Three-way partitioning quicksort; short ranges fall back to insertion sort.
    private static void quickSort(final int[] data, final int offset, final int length) {

        final int SMALL  = 7;
        final int SIZETHR = 40;


        if (length < SMALL) {
            for (int i=offset ; i<length+offset; i++) {
              for (int j=i; j>offset && difference(data[j-1],data[j])>0; j--) 
                 swap(data,j,j-1);
            }

            return;
     }


        // Pivot choice: the middle element for exactly 7 elements; the median of first, middle and
        // last up to 40; above 40, the median of three medians spaced length/8 apart.
        int m  = offset + (length >> 1);

        if (length > SMALL) {
            int l  = offset;
            int n = offset + length - 1;
            if (length > SIZETHR) {
                int s = length/8;
                l = medianOfThree(data, l, l + s, l + 2 * s);
                m = medianOfThree(data, m - s,  m, m + s);
                n = medianOfThree(data, n-2*s, n-s, n);
            }
            m = medianOfThree(data, l, m, n);
        }

        final int v = data[m];


        // During the scan, [offset, a) equals the pivot, [a, b) is less, (c, d] is greater and (d,
        // end] equals the pivot; b climbs and c falls until they cross.
        int a = offset;
        int b = a;

        int c = offset + length - 1;
        int d = c;

        while(true) {
            int swapInt;
            while (b <= c && difference(data[b],v) <= 0) {
                if (data[b] == v) {
                    swapInt = data[a];
                    data[a++] = data[b];
                    data[b] = swapInt;
                }
                
                b++;
            }

            while (c >= b && difference(data[c],v) >= 0) {
                if (data[c] == v) {
                    swapInt = data[c];
                    data[c] = data[d];
                    data[d--] = swapInt;
                }

                c--;
            }

            if (b > c)
                break;

            swapInt = data[b];
            data[b++] = data[c];
            data[c--] = swapInt;
        }

        final int n = offset + length;

        // Swaps the left block of pivot-equal values with the end of the less-than run, and the
        // right block with the start of the greater-than run, so equal values end in the middle.
        int swapLength = Math.min(a - offset, b - a);
        swapRanges(data,offset,  b-swapLength, swapLength);

        swapLength = Math.min(d - c, n - d - 1);
        swapRanges(data,b, n - swapLength, swapLength);



        // Only the strictly-less and strictly-greater runs recurse; pivot-equal values are already
        // in place.
        int swapSize = b - a;

        if (swapSize > 1)
            quickSort(data, offset, swapSize);

        swapSize = d - c;

        if (swapSize > 1)
            quickSort(data, n-swapSize, swapSize);
    }

    private static void swap(final int[] a, final int i, final int j) {
        final int i2 = a[i];
        a[i] = a[j];
        a[j] = i2;
    }
}
