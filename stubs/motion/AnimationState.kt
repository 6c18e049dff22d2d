// Stand-in for Compose animation-core's AnimationState<Float, AnimationVector1D> (value, velocity, last frame time).
package motion

class AnimationState(
    initialValue: Float,
    initialVelocity: Float = 0f,
    @JvmField var lastFrameTimeNanos: Long = Long.MIN_VALUE,
) {
    /** Compose's Float.VectorConverter: the value is its own one-dimensional vector. */
    val typeConverter: String = "Float"
    val valueState = ValueState(initialValue)
    var velocity: Any = initialVelocity
    val velocityVector: FloatArray
        get() = floatArrayOf((velocity as Number).toFloat())

    /** Stand-in for the MutableState holding the value. */
    class ValueState(@JvmField var value: Float)
}
