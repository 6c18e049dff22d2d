// Stand-in for Compose's lazy holder under its R8 name: a its owner (h sets the value), d the value once initialized.
package X

class b_2(@JvmField val a: Owner, @JvmField var d: Any? = null) {
    fun interface Owner {
        fun h(holder: b_2, value: Any): Any?
    }
}
