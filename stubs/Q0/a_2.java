// Stand-in for Compose's androidx.compose.ui.unit.Constraints (obfuscated as Q0.a_2): reads the packed Long.
package Q0;

public final class a_2 {
    /** Constraints.Infinity */
    public static final int INFINITY = Integer.MAX_VALUE;

    private a_2() {
    }

    // The two low bits pick how the 31+31 value bits are split between width and height.
    static int bitOffset(long value) {
        int index = (int) (value & 0x3L);
        return ((index & 0x1) << 1) + ((index & 0x2) >> 1) * 3;
    }

    static int widthMask(int bitOffset) {
        return (1 << (13 + bitOffset)) - 1;
    }

    static int heightMask(int bitOffset) {
        return (1 << (18 - bitOffset)) - 1;
    }

    static int minHeightOffset(int bitOffset) {
        return 15 + bitOffset;
    }

    /** hasBoundedWidth */
    public static boolean d(long value) {
        return ((int) (value >> 33) & widthMask(bitOffset(value))) != 0;
    }

    /** maxWidth */
    public static int h(long value) {
        int width = (int) (value >> 33) & widthMask(bitOffset(value));
        return width == 0 ? INFINITY : width - 1;
    }

    /** minWidth */
    public static int j(long value) {
        return (int) (value >> 2) & widthMask(bitOffset(value));
    }

    /** maxHeight */
    public static int g(long value) {
        int offset = bitOffset(value);
        int height = (int) (value >> (minHeightOffset(offset) + 31)) & heightMask(offset);
        return height == 0 ? INFINITY : height - 1;
    }

    /** minHeight */
    public static int minHeight(long value) {
        int offset = bitOffset(value);
        return (int) (value >> minHeightOffset(offset)) & heightMask(offset);
    }
}
