// Stand-in for Firestore's util.Util.compareDoubles (doubles in Firestore's order: NaN before every number).
package numbers;

public final class NumberComparator {
    private NumberComparator() {
    }

    public static int compareDoubles(double left, double right) {
        if (left < right) {
            return -1;
        } else if (left > right) {
            return 1;
        } else if (left == right) {
            return 0;
        }
        // One or both are NaN
        if (Double.isNaN(right)) {
            return Double.isNaN(left) ? 0 : 1;
        }
        return -1;
    }
}
