// Stand-in for Compose animation-core's TargetBasedAnimation (a spec run from an initial to a target value).
package motion

class AnimationUpdate(
    val animationSpec: AnimationSpec,
    val typeConverter: String,
    val initialValue: Float,
    val targetValue: Float,
    val initialVelocityVector: FloatArray,
) {
    val durationNanos: Long
        get() = animationSpec.durationMillis * 1_000_000L

    fun valueAt(playTimeNanos: Long): Float {
        if (durationNanos == 0L || playTimeNanos >= durationNanos) return targetValue
        // Linear here; Compose follows the spec's curve, FastOutSlowIn easing for a default tween.
        return initialValue + (targetValue - initialValue) * (playTimeNanos.toFloat() / durationNanos)
    }

    fun velocityAt(playTimeNanos: Long): Float =
        if (playTimeNanos >= durationNanos || durationNanos == 0L) 0f else (targetValue - initialValue) / (durationNanos / 1_000_000_000f)
}
