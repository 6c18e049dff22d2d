// Stand-in for ExoPlayer's util.Util (binarySearchFloor).
package util;

import java.util.Arrays;

public final class Util {
    private Util() {
    }

    /**
     * The index of the largest element not above value (inclusive: an equal element counts), kept in bounds:
     * 0 when every element is above value.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            index = -(index + 2);
        } else {
            while (--index >= 0 && array[index] == value) {
            }
            if (inclusive) {
                index++;
            }
        }
        return Math.max(0, index);
    }
}
