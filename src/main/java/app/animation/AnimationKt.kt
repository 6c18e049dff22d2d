/*
 * Runs a decay or spring fling animation inside an AnimationScope and reports how much of the
 * requested target is left. Each function hands a fresh FloatRef to FlingAction along with the
 * scope and callback. After the driver finishes, the function subtracts that ref's element from
 * the target and returns the remainder with the animation state in an AudioConfig. The spring
 * variant also clamps the final velocity so its size never grows past the velocity it started
 * with.
 */
package app.animation

import kotlin.Function1 as StringCallback
import gestures.AnimationScope
import kotlin.jvm.internal.Ref
import motion.AnimationConfig
import motion.AnimationDriver
import motion.AnimationSpec
import motion.AnimationState
import motion.AnimationUpdate
import kotlin.ranges.coerceAtMost

const val velocityLimit = 400f

suspend fun AnimationScope.flingDecay(
    targetValue: Float,
    state: AnimationState,
    decayConfig: AnimationConfig,
    block: ScrollStepCallback
): AudioConfig {
    val consumed = Ref.FloatRef()
    // True only when the state already carries a nonzero velocity, so a fling from rest starts
    // fresh rather than continuing.
    val sequential = (state.velocity as Number).toFloat() != 0f

    AnimationDriver.animateDecay(
        state,
        decayConfig,
        sequential,
        FlingAction(targetValue, consumed, this, block, 0)
    )

    // Result is what the animation did not use, for example target 100 with 30 in consumed gives
    // 70.
    return AudioConfig(targetValue - consumed.element, state)
}

suspend fun AnimationScope.flingSpring(
    targetValue: Float,
    cancelOffset: Float,
    state: AnimationState,
    animationSpec: AnimationSpec,
    block: StringCallback<Float, Unit>
): AudioConfig {
    val consumed = Ref.FloatRef()
    val initialVelocity = (state.velocity as Number).toFloat()
    // When sequential, the spring continues from the state's last frame time; otherwise
    // Long.MIN_VALUE is passed in its place.
    val sequential = (state.velocity as Number).toFloat() != 0f

    AnimationDriver.animate(
        state,
        AnimationUpdate(animationSpec, state.typeConverter, state.valueState.value, targetValue, state.velocityVector),
        if (sequential) state.lastFrameTimeNanos else Long.MIN_VALUE,
        FlingAction(cancelOffset, consumed, this, block, 1)
    )

    // Clamps the end velocity against the velocity captured before animating, in that velocity's
    // direction; a start from rest yields zero.
    val absMax = signedLimit((state.velocity as Number).toFloat(), initialVelocity)

    // 29 is the default-argument mask: only the velocity is passed
    val vector = AnimationDriver.copy(state, absMax, 29)
    return AudioConfig(targetValue - consumed.element, vector)
}

// Limits the velocity toward the sign of c; a zero c gives zero.
fun signedLimit(velocity: Float, c: Float): Float {
    if (c == 0f) {
        return 0f
    }
    // Example: c = 5 with velocity 8 gives 5, and velocity 2 stays 2; c = -5 with velocity -8
    // gives -5.
    return if (c > 0f) velocity.coerceAtMost(c) else velocity.coerceAtLeast(c)
}
