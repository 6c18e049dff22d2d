// Stand-in for Compose's BringIntoViewResponderNode under its R8 name: n its responder, t0 the bounds of a child in its coordinates.
package E

class f_2(@JvmField val n: y.k_2, private val bounds: g0.d_2?) {
    companion object {
        @JvmStatic
        fun t0(node: f_2, coordinator: x0.Y_2, boundsProvider: Function0<*>): g0.d_2? =
            (boundsProvider.invoke() as g0.d_2?) ?: node.bounds
    }
}
