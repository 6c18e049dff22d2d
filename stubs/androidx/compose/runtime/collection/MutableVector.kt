// Stand-in for Compose runtime's MutableVector (the R8 names the code reads: a content, c size, k isEmpty, l isNotEmpty, n removeAt).
package androidx.compose.runtime.collection

class MutableVector(capacity: Int = 16) {
    @JvmField var a: Array<Any?> = arrayOfNulls(capacity)
    @JvmField var c: Int = 0

    fun add(element: Any?) {
        if (c == a.size) a = a.copyOf(maxOf(1, a.size * 2))
        a[c++] = element
    }

    fun k(): Boolean = c == 0

    fun l(): Boolean = c != 0

    fun n(index: Int): Any? {
        if (index < 0 || index >= c) throw IndexOutOfBoundsException("Index $index, size $c")
        val removed = a[index]
        System.arraycopy(a, index + 1, a, index, c - index - 1)
        a[--c] = null
        return removed
    }
}
