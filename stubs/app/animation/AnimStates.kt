// Stand-in for Compose animation-core's AnimationState(initialValue, initialVelocity) factory (app.animation.AnimStates).
package app.animation

import motion.AnimationState

object AnimStates {
    @JvmStatic
    fun create(initialValue: Float, initialVelocity: Float): AnimationState = AnimationState(initialValue, initialVelocity)
}
