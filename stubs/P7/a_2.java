// Stand-in for an R8-merged class (obfuscated as P7.a_2): Compose's Constraints factory and kotlinx.serialization's nullable wrapper.
package P7;

import j8.b_2;

public final class a_2 {
    private a_2() {
    }

    /** A serializer that also takes null (KSerializer.nullable). */
    public static final class NullableSerializer<T> implements b_2<T> {
        public final b_2<T> serializer;

        NullableSerializer(b_2<T> serializer) {
            this.serializer = serializer;
        }
    }

    /** KSerializer.nullable */
    public static <T> b_2<T> S(b_2<T> serializer) {
        return serializer instanceof NullableSerializer ? serializer : new NullableSerializer<>(serializer);
    }

    private static int bitsNeedForSize(int size) {
        if (size < 0x1FFF) return 13;
        if (size < 0x7FFF) return 15;
        if (size < 0xFFFF) return 16;
        if (size < 0x3FFFF) return 18;
        return 255;
    }

    /** maxAllowedForSize(size): the largest size the other dimension may take. */
    public static int m(int size) {
        if (size < 0x1FFF) return 0x3FFFE;
        if (size < 0x7FFF) return 0xFFFE;
        if (size < 0xFFFF) return 0x7FFE;
        if (size < 0x3FFFF) return 0x1FFE;
        throw new IllegalArgumentException("Can't represent a size of " + size + " in Constraints");
    }

    /** createConstraints(minWidth, maxWidth, minHeight, maxHeight): packs the four into a Long. */
    public static long d(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        int heightValue = maxHeight == Integer.MAX_VALUE ? minHeight : maxHeight;
        int widthValue = maxWidth == Integer.MAX_VALUE ? minWidth : maxWidth;
        int widthBits = bitsNeedForSize(widthValue);
        if (widthBits + bitsNeedForSize(heightValue) > 31) {
            throw new IllegalArgumentException(
                    "Can't represent a width of " + widthValue + " and height of " + heightValue + " in Constraints");
        }
        int focus;
        switch (widthBits) {
            case 13: focus = 0; break;
            case 15: focus = 1; break;
            case 16: focus = 2; break;
            default: focus = 3; break;
        }
        int bitOffset = ((focus & 0x1) << 1) + ((focus & 0x2) >> 1) * 3;
        int minHeightOffset = 15 + bitOffset;
        long maxWidthValue = maxWidth == Integer.MAX_VALUE ? 0 : maxWidth + 1;
        long maxHeightValue = maxHeight == Integer.MAX_VALUE ? 0 : maxHeight + 1;
        return focus | ((long) minWidth << 2) | (maxWidthValue << 33) | ((long) minHeight << minHeightOffset)
                | (maxHeightValue << (minHeightOffset + 31));
    }
}
