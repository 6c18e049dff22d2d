// Stand-in for Compose's ContentInViewNode.Request under its R8 name: a_5 its current bounds, b the continuation resumed once they show.
package y

class h_2(@JvmField val a_5: Function0<Any?>, @JvmField val b: Resumable) {
    fun interface Resumable {
        fun resumeWith(value: Any?)
    }
}
