// Stand-in for an R8-merged class (obfuscated as V8.d_2) holding Compose's TextOverflow equality.
package V8;

public final class d_2 {
    private d_2() {
    }

    /** TextOverflow.equals-impl0(a, b) */
    public static boolean B(int a, int b) {
        return a == b;
    }
}
