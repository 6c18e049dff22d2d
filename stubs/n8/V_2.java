// Stand-in for kotlinx.serialization's internal Platform helpers (obfuscated as n8.V_2).
package n8;

import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

public final class V_2 {
    private V_2() {
    }

    /** kclass(type): the type's classifier as a KClass. */
    public static KClass<Object> f(KType type) {
        KClassifier classifier = type.getClassifier();
        if (classifier instanceof KClass) {
            @SuppressWarnings("unchecked") KClass<Object> kClass = (KClass<Object>) classifier;
            return kClass;
        }
        throw new IllegalArgumentException("Only KClass supported as classifier, got " + classifier);
    }

    /** cachedSerialNames(descriptor): the element names of a descriptor (k here). */
    public static java.util.Set<String> e(l8.h_2 descriptor, java.util.List<String> names) {
        return new java.util.HashSet<>(names);
    }
}
