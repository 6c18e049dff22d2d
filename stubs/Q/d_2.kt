// Stand-in for Compose's androidx.compose.runtime.collection.MutableVector (obfuscated as Q.d_2).
package Q

class d_2<T>(@JvmField var a: Array<T?>) {
    /** size */
    @JvmField var c: Int = 0

    /** add(element) */
    fun b(element: T): Boolean {
        if (c == a.size) a = a.copyOf(maxOf(c * 2, 16))
        a[c++] = element
        return true
    }
}
