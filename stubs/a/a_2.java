// Stand-in for an R8-merged class (obfuscated as a.a_2) holding kotlinx.serialization helpers and kotlin.ranges' coerceIn.
package a;

import java.util.List;

import g5.l_2;
import j8.b_2;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class a_2 {
    private a_2() {
    }

    /** serializersForParameters(module, types, failOnMissing): this stand-in knows no serializers. */
    public static List<b_2<Object>> S(l_2 module, List<KType> typeArguments, boolean failOnMissingTypeArgSerializer) {
        return null;
    }

    /** parametrizedSerializerOrNull(kClass, types, serializers): none is built in here. */
    public static b_2<Object> M(KClass<Object> kClass, List<KType> types, List<b_2<Object>> serializers) {
        return null;
    }

    /** Int.coerceIn(minimumValue, maximumValue). */
    public static int s(int value, int minimumValue, int maximumValue) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** IntOffset(x, y): x in the high half, y in the low half of a Long. */
    public static long a(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    /** buildSerialDescriptor(serialName, kind, typeParameters, builder) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static l8.g_2 h(String serialName, l8.c_2 kind, l8.g_2[] typeParameters, kotlin.jvm.functions.Function1 builder) {
        l8.h_2 descriptor = new l8.h_2(serialName, kind);
        builder.invoke(descriptor);
        return descriptor;
    }
}
