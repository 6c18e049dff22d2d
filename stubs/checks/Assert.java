// Stand-in for Firestore's util.Assert (hardAssert).
package checks;

public final class Assert {
    private Assert() {
    }

    /**
     * Uses message as given, where Firestore's hardAssert formats it with arguments.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
