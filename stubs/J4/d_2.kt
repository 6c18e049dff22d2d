// Stand-in for a keyed cache entry under its R8 name: b() the key, a the cache (e3.m_2).
package J4

class d_2(@JvmField val a: Any?, private val key: Any?) {
    fun b(): Any? = key
}
