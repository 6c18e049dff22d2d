// Stand-in for Compose foundation's fling animation (app.fling.Flings.animate): scrolls the whole distance at once and
// reports the fling done with no velocity left (plain).
package app.fling

import app.animation.DecaySpec
import gestures.AnimationScope
import motion.AnimationState

object Flings {
    @JvmStatic
    fun animate(
        scope: AnimationScope,
        distance: Float,
        velocity: Float,
        state: AnimationState,
        spec: DecaySpec,
        listener: FlingListener,
        continuation: FlingContinuation
    ): Any? {
        scope.scrollBy(distance)
        listener.onProgress(0f)
        return FlingResult(0f)
    }
}
