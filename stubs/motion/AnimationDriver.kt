// Stand-in for Compose animation-core's SuspendAnimation (animateDecay, animate, AnimationState.copy), run on a 16 ms frame clock of its own.
package motion

object AnimationDriver {
    private const val FRAME_NANOS = 16_000_000L

    /** Compose's AnimationScope: the frame's value, and a way to stop the animation. */
    class Frame(@JvmField val value: Float, @JvmField val velocity: Float) {
        var cancelled = false
            private set

        fun cancelAnimation() {
            cancelled = true
        }
    }

    @JvmStatic
    fun animateDecay(state: AnimationState, spec: AnimationConfig, sequential: Boolean, block: (Frame) -> Unit) {
        val initialValue = state.valueState.value
        val initialVelocity = (state.velocity as Number).toFloat()
        val duration = spec.durationNanos(initialVelocity)
        run(state, if (sequential) state.lastFrameTimeNanos else Long.MIN_VALUE, duration, block) { time ->
            spec.valueAt(time, initialValue, initialVelocity) to spec.velocityAt(time, initialVelocity)
        }
    }

    @JvmStatic
    fun animate(state: AnimationState, animation: AnimationUpdate, startTimeNanos: Long, block: (Frame) -> Unit) {
        state.valueState.value = animation.initialValue
        run(state, startTimeNanos, animation.durationNanos, block) { time -> animation.valueAt(time) to animation.velocityAt(time) }
    }

    /** AnimationState.copy with Compose's default-argument mask; this stand-in's callers pass only the velocity. */
    @JvmStatic
    fun copy(state: AnimationState, velocity: Float, mask: Int): AnimationState =
        AnimationState(state.valueState.value, velocity, state.lastFrameTimeNanos)

    private fun run(state: AnimationState, startTimeNanos: Long, duration: Long, block: (Frame) -> Unit, at: (Long) -> Pair<Float, Float>) {
        // Without a start time the clock begins at 0, where Compose takes the first real frame's
        // time.
        val start = if (startTimeNanos == Long.MIN_VALUE) 0L else startTimeNanos
        var playTime = 0L
        while (true) {
            // Steps a fixed 16 ms per frame and never suspends, where Compose waits on the real
            // frame clock.
            playTime = minOf(playTime + FRAME_NANOS, duration)
            val (value, velocity) = at(playTime)
            state.valueState.value = value
            state.velocity = velocity
            state.lastFrameTimeNanos = start + playTime
            val frame = Frame(value, velocity)
            block(frame)
            if (frame.cancelled || playTime >= duration) break
        }
        state.velocity = (state.velocity as Number).toFloat().let { if (playTime >= duration) 0f else it }
    }
}
