// Stand-in for Firestore's util.Assert (fail: an internal assertion that cannot hold).
package app.util;

public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static AssertionError fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }
}
