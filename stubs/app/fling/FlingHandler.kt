// Stand-in for Compose foundation's FlingBehavior (app.fling.FlingHandler): performs a fling in a scroll scope.
package app.fling

import gestures.AnimationScope

interface FlingHandler {
    fun performFling(
        scope: AnimationScope,
        velocity: Float,
        signedValue: Float,
        listener: FlingListener,
        continuation: FlingContinuation
    ): Any?
}
