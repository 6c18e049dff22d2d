// Stand-in for androidx.datastore.preferences.core.Preferences / MutablePreferences (datastore-preferences-core).
package androidx.datastore.preferences.core

abstract class Preferences internal constructor() {
    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && other.name == name
        override fun hashCode(): Int = name.hashCode()
        override fun toString(): String = name
    }

    abstract fun asMap(): Map<Key<*>, Any>

    abstract operator fun <T> get(key: Key<T>): T?

    fun toMutablePreferences(): MutablePreferences = MutablePreferences(asMap().toMutableMap())

    override fun equals(other: Any?): Boolean = other is Preferences && other.asMap() == asMap()
    override fun hashCode(): Int = asMap().hashCode()
    override fun toString(): String = asMap().entries.joinToString(",\n", "{\n", "\n}") { "  ${it.key.name} = ${it.value}" }
}

/**
 * No frozen state here: the library's MutablePreferences throws on set, remove or clear once
 * frozen, and its emptyPreferences() starts frozen; this stub never refuses a change.
 */
class MutablePreferences internal constructor(private val values: MutableMap<Key<*>, Any> = LinkedHashMap()) : Preferences() {
    override fun asMap(): Map<Key<*>, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(values))

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = values[key] as T?

    operator fun <T> set(key: Key<T>, value: T) {
        if (value == null) values.remove(key) else values[key] = if (value is Set<*>) java.util.Collections.unmodifiableSet(LinkedHashSet(value)) else value
    }

    fun <T> remove(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values.remove(key) as T?
    }

    fun clear() = values.clear()
}

fun emptyPreferences(): Preferences = MutablePreferences()
