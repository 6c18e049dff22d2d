// Stand-in for Compose's NodeCoordinator under its R8 name: L and w0() the lookahead delegate, s0 draws into a canvas and layer.
package x0

class Y_2 {
    /** Compose's LookaheadDelegate: h isPlacingForAlignment. */
    class Lookahead {
        @JvmField var h: Boolean = false
    }

    @JvmField var L: Lookahead? = null

    fun w0(): Lookahead? = L

    fun s0(canvas: h0.r_2, layer: k0.b_2?) {
    }

    companion object {
        /** The shared graphics-layer scope Compose keeps on the class. */
        @JvmField val G = Any()
    }
}
