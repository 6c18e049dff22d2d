// Stand-in for Compose's androidx.compose.ui.geometry.Size (obfuscated as g0.f_2): a is width and height as floats packed in a Long.
package g0;

public final class f_2 {
    public final long a;

    public f_2(long packed) {
        a = packed;
    }

    /** isEmpty(packed): a side is zero or less. */
    public static boolean e(long packed) {
        return c_2.x(packed) <= 0f || c_2.y(packed) <= 0f;
    }
}
