/*
 * Outer step of the gesture chain: it receives a pointer scope, wraps it with the state in a
 * ScrollCoroutine and hands that to Y7.E_2.j, then completes with Unit. The same label scheme
 * applies: 0 starts the work, 1 finishes it, and any other value throws.
 */
package app.lazy

class ScrollLaunchCoroutine(
    @JvmField val state: N_2,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : F7.j(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var label: Int = 0
    @JvmField var pointerScope: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>?): kotlin.coroutines.Continuation<Any?> {
        val coroutine = ScrollLaunchCoroutine(state, completion)
        // The create argument becomes pointerScope; invoke has already cast it to r0.D_2, so the
        // cast in invokeSuspend holds when the routine is entered through invoke.
        coroutine.pointerScope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as r0.D_2, p2 as kotlin.coroutines.Continuation<Any?>) as ScrollLaunchCoroutine).invokeSuspend(Unit)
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
            val scope = pointerScope as r0.D_2
            val block = ScrollCoroutine(scope, state, null)
            label = 1
            if (Y7.E_2.j(block, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
