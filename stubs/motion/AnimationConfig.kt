// Stand-in for Compose animation-core's exponentialDecay() DecayAnimationSpec<Float> (FloatExponentialDecaySpec).
package motion

import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln

class AnimationConfig(frictionMultiplier: Float = 1f, private val absVelocityThreshold: Float = 0.1f) {
    /**
     * The multiplier is unclamped; Compose first raises it to at least 0.0001.
     */
    private val friction = -4.2f * frictionMultiplier

    fun valueAt(playTimeNanos: Long, initialValue: Float, initialVelocity: Float): Float {
        val seconds = playTimeNanos / 1_000_000_000f
        return initialValue - initialVelocity / friction + initialVelocity / friction * exp(friction * seconds)
    }

    fun velocityAt(playTimeNanos: Long, initialVelocity: Float): Float =
        initialVelocity * exp(playTimeNanos / 1_000_000_000f * friction)

    fun durationNanos(initialVelocity: Float): Long {
        if (abs(initialVelocity) <= absVelocityThreshold) return 0L
        return (ln(absVelocityThreshold / abs(initialVelocity)) / friction * 1_000_000_000f).toLong()
    }
}
