// Stand-in for kotlin.collections.EmptyList (internal to the stdlib): the empty list object.
package empty

object EmptyValue : List<Nothing> by emptyList() {
    override fun equals(other: Any?): Boolean = other is List<*> && other.isEmpty()

    override fun hashCode(): Int = 1

    override fun toString(): String = "[]"
}
