package collections

/** List helpers: one-element lists and changeable copies. */
object Lists {
    /** A list holding only the element. */
    @JvmStatic
    fun <T> singleton(element: T): List<T> = java.util.Collections.singletonList(element)

    @JvmStatic
    fun <T> listOf(element: T): List<T> = singleton(element)

    /** A copy of the list that the caller may change. */
    @JvmStatic
    fun <T> copyList(list: Collection<T>): ArrayList<T> = ArrayList(list)
}
