// Stand-in for Compose's fling spline decay (app.decay.DecayCurve); plain, with its friction.
package app.decay

class DecayCurve(@JvmField val friction: Float) {
    companion object {
        @JvmField
        val standard = DecayCurve(0.015f)
    }
}
