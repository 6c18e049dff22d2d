// Stand-in for an R8-merged class (obfuscated as P7.a_2): Compose's Constraints factory, kotlinx.serialization's nullable wrapper and the horizontal Pager composable.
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
        // In this stub, a serializer that already accepts null is wrapped again unless it is this
        // stub's own wrapper. kotlinx.serialization's nullable instead returns such a serializer
        // itself when its descriptor is nullable.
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

    /** The horizontal Pager composable (not composed: there is no composition here). */
    public static void h(float pageSpacing, int beyondViewportCount, int changed, int changed1, B.P_2 contentPadding,
            app.lazy.p_2 pageSize, app.lazy.N_2 state, N7.b_2 key, O.n_2 composer, W.a_2 content, a0.d_2 alignment,
            androidx.compose.ui.Modifier modifier, q0.a_2 nestedScrollConnection, z.h_2 flingBehavior, z.m_2 snapPosition,
            boolean userScrollEnabled, boolean reverseLayout) {
    }
}
