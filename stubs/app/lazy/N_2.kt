// Stand-in for Compose's PagerState: a_5 holds the offset between a gesture's up and down, l() is the page count.
package app.lazy

class N_2(private val pageCount: Int) {
    @JvmField val a_5 = O.e0_2(g0.c_2(0L))

    fun l(): Int = pageCount
}
