/*
 * Runs a new FlingCoroutine for the captured state through z7.A_2.b on pointerScope and finishes
 * with Unit when that call completes. label is set to 1 before the call, so a resumption after a
 * suspension goes straight to the end; any other label throws.
 */
package app.lazy

class ScrollCoroutine(
    @JvmField val pointerScope: r0.D_2,
    @JvmField val state: N_2,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : F7.j(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>?): kotlin.coroutines.Continuation<Any?> {
        // The value passed in is not kept; each copy reuses the captured pointerScope and state.
        return ScrollCoroutine(pointerScope, state, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as kotlinx.coroutines.CoroutineScope, p2 as kotlin.coroutines.Continuation<Any?>) as ScrollCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            z7.z_2.p(result)
        } else {
            z7.z_2.p(result)
            val block = FlingCoroutine(state, null)
            label = 1
            if (z7.A_2.b(pointerScope, block, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
