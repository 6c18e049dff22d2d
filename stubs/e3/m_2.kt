// Stand-in for a keyed cache under its R8 name: d(key) reads the entry for a key.
package e3

class m_2(private val entries: Map<Any?, Any?>) {
    fun d(key: Any?): Any? = entries[key]
}
