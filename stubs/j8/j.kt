// Stand-in for kotlinx.serialization's SerializersCacheKt (obfuscated as j8.j): the four serializer caches, empty.
package j8

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Every lookup gives no serializer, unlike kotlinx.serialization's caches.
 */
object j {
    class ClassCache {
        /** get(key): no serializer cached for the class. */
        fun r(key: KClass<*>): b_2<Any?>? = null
    }

    class ParametrizedCache {
        /** get(key, types): no serializer cached for the parametrized class. */
        fun k(key: KClass<*>, types: List<KType>): Result<b_2<Any?>?> = Result.success(null)
    }

    @JvmField val a = ClassCache()
    @JvmField val b = ClassCache()
    @JvmField val c = ParametrizedCache()
    @JvmField val d = ParametrizedCache()
}
