// Stand-in for Compose animation-core's VectorizedFiniteAnimationSpec (app.animation.FiniteVectorSpec).
package app.animation

interface FiniteVectorSpec : VectorSpec {
    override fun isInfinite(): Boolean = false
}
