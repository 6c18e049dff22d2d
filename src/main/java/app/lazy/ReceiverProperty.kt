package app.lazy

import O.a1_2

/**
 * Bound property reference: [kind] 0 reads the value of the receiver, any other value yields
 * the receiver's simple class name.
 */
class ReceiverProperty(
    flags: Int,
    @JvmField val kind: Int,
    owner: Class<*>,
    boundReceiver: Any?,
    name: String,
    signature: String,
) : kotlin.jvm.internal.PropertyReference0(boundReceiver, owner, name, signature, flags) {

    /**
     * The reference is returned as its own reflected callable, so no reflection lookup happens.
     */
    override fun computeReflected(): kotlin.reflect.KCallable<*> {
        return this
    }

    override fun get(): Any? {
        return when (kind) {
            // Kind 0 requires the receiver to be `a1_2`; otherwise the cast throws.
            0 -> (receiver as a1_2).getValue()
            else -> receiver.javaClass.simpleName
        }
    }

    override fun invoke(): Any? = get()
}
