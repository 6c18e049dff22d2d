// Stand-in for Compose runtime's Recomposer under its R8 name: b its lock, r its state, d its close cause, y() the frame awaiter to resume.
package O

import kotlinx.coroutines.flow.MutableStateFlow

class D0_2 {
    fun interface Awaiter {
        fun resumeWith(value: Any?)
    }

    @JvmField val b = Any()
    @JvmField val r = MutableStateFlow<Any?>(x0_2.Idle)
    @JvmField var d: Throwable? = null
    @JvmField var awaiter: Awaiter? = null

    /** deriveStateLocked: the awaiter to resume, taken once. */
    fun y(): Awaiter? = awaiter.also { awaiter = null }
}
