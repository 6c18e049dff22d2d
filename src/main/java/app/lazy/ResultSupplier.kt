/*
 * Returns the result of state.l() each time it is invoked, in both branches.
 */
package app.lazy

import kotlin.jvm.internal.Lambda

class ResultSupplier(
    @JvmField val state: N_2,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> state.l()
            else -> state.l()
        }
    }
}
