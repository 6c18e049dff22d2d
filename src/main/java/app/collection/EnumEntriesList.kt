/*
 * Exposes an enum's entries array as a read-only list whose lookups use each constant's ordinal as
 * its index, so contains and indexOf take constant time instead of scanning.
 */
package app.collection

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), Serializable {
    override val size: Int
        get() = entries.size

    /**
     * An element whose ordinal falls outside the array, or whose slot holds another constant,
     * counts as absent.
     */
    override fun contains(element: T): Boolean {
        val index = element.ordinal
        return entries.getOrNull(index) == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("Index $index out of bounds for size ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) == element) index else -1
    }

    override fun lastIndexOf(element: T) = indexOf(element)
}
