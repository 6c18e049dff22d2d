// Stand-in for Compose foundation's snapping AnimationResult (the offset left over and the animation's last state).
package app.animation

import motion.AnimationState

data class AudioConfig(val remainingOffset: Float, val currentAnimationState: AnimationState)
