// Stand-in for Compose's Density under its R8 name: Y converts dp to px.
package Q0

class b_2(@JvmField val density: Float) {
    fun Y(dp: Int): Float = dp * density
}
