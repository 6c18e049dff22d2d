// Stand-in for Compose animation-core's VectorizedAnimationSpec (app.animation.VectorSpec).
package app.animation

/**
 * Unlike Compose, endVelocity has no default (velocity at durationNanos).
 */
interface VectorSpec {
    fun isInfinite(): Boolean

    fun valueAtNanos(playTimeNanos: Long, initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector

    fun velocityAtNanos(playTimeNanos: Long, initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector

    fun durationNanos(initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): Long

    fun endVelocity(initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector
}
