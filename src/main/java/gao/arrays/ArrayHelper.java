/*
 * Bounds checks and reflective array creation shared by the list and algorithm classes.
 */
package gao.arrays;

import java.lang.reflect.Array;


class ArrayHelper {
     static boolean isValidRange(int contentSize,
                                int offset,
                                int size) {
        // Example: contentSize 10, offset 8, size 2 passes; size 3 fails.
        return offset >= 0 && size >= 0 &&
            offset+size <= contentSize;
    }

    static boolean isIndexInRange(int contentSize,
                                  int offset,
                                  int size,
                                  int index) {
        final int upperBound =  offset + size;

        // Also requires offset ≤ index < offset + size, so an empty range holds no index.
        return offset >= 0 && size >= 0 && upperBound <= contentSize &&
            index >= offset && index < upperBound;
    }

    // Creates an array with the same component type; null if size is negative.
    static Object[] newArrayLike(final Object[] objects,
                                 final int size) {
        Object[] objectArray = (Object[]) null;

        try {
            // Uses the runtime component type, so a String[] yields a String[] and a caller's cast
            // to Comparable[] still holds; on a negative size the exception is printed and null is
            // returned.
            objectArray =
                (Object[]) Array.newInstance(objects.getClass().getComponentType(),size);
        }
        catch (NegativeArraySizeException e) {
        	e.printStackTrace();
        }

        return objectArray;
           }

}
