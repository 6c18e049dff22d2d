// Stand-in for Compose foundation's snapping animation steps: kind 0 the decay step, any other kind the step toward a target.
package app.animation

import gestures.AnimationScope
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import motion.AnimationDriver

class FlingAction(
    private val target: Float,
    private val previous: Ref.FloatRef,
    private val scrollScope: AnimationScope,
    private val onAnimationStep: (Float) -> Unit,
    private val kind: Int,
) : (AnimationDriver.Frame) -> Unit {
    override fun invoke(frame: AnimationDriver.Frame) {
        if (kind == 0) {
            if (abs(frame.value) >= abs(target)) {
                val finalValue = signedLimit(frame.value, target)
                consumeDelta(frame, finalValue - previous.element)
                frame.cancelAnimation()
                previous.element = finalValue
            } else {
                consumeDelta(frame, frame.value - previous.element)
                previous.element = frame.value
            }
        } else {
            val realValue = signedLimit(frame.value, target)
            val delta = realValue - previous.element
            val consumed = scrollScope.scrollBy(delta)
            onAnimationStep(consumed)
            if (abs(delta - consumed) > 0.5f || realValue != frame.value) {
                frame.cancelAnimation()
            }
            previous.element += consumed
        }
    }

    private fun consumeDelta(frame: AnimationDriver.Frame, delta: Float) {
        val consumed = scrollScope.scrollBy(delta)
        onAnimationStep(consumed)
        if (abs(delta - consumed) > 0.5f) {
            frame.cancelAnimation()
        }
    }
}
