// Stand-in for an R8-merged class (obfuscated as v3.u_2) holding Compose text's ceilToIntPx.
package v3;

public final class u_2 {
    private u_2() {
    }

    /** ceilToIntPx(value) */
    public static int N(float value) {
        return Math.round((float) Math.ceil(value));
    }
}
