/*
 * Suspending pointer-input routine that measures how far a gesture has moved from its first down
 * and writes that offset into the shared state. invoke builds a fresh instance through create,
 * which keeps the receiver in scope, and then runs invokeSuspend, which resumes at the point
 * recorded in label. invokeSuspend restarts from the top after each suspension, so down, change
 * and scope hold the locals that must survive it.
 */
package app.lazy

import y.U0_2

/**
 * Waits for the first down, clears the recorded offset, then reads pointer events until one
 * arrives whose changes all pass `r0.n_2.b`; the offset between that event's first change and
 * the down is stored in the state.
 */
class FlingCoroutine(
    @JvmField val state: N_2,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : F7.i_2(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField var down: r0.p_2? = null
    @JvmField var change: r0.p_2? = null
    @JvmField var label: Int = 0
    @JvmField var scope: Any? = null

    override fun create(value: Any?, completion: kotlin.coroutines.Continuation<Any?>?): kotlin.coroutines.Continuation<Any?> {
        val coroutine = FlingCoroutine(state, completion)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as r0.B_2, p2 as kotlin.coroutines.Continuation<Any?>) as FlingCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        val initial = r0.i_2.Initial
        var outcome = result
        val pointerScope: r0.B_2
        val firstDown: r0.p_2
        var latest: r0.p_2? = null
        // Resuming at label 2 means an event wait was pending, so the saved down and scope are
        // restored before the returned event is examined below.
        if (label == 2) {
            latest = change
            firstDown = down as r0.p_2
            pointerScope = scope as r0.B_2
            z7.z_2.p(outcome)
        } else {
            if (label == 1) {
                pointerScope = scope as r0.B_2
                z7.z_2.p(outcome)
            } else if (label == 0) {
                z7.z_2.p(outcome)
                pointerScope = scope as r0.B_2
                scope = pointerScope
                label = 1
                outcome = U0_2.b(pointerScope, false, initial, this)
                if (outcome === suspended) {
                    return suspended
                }
            } else {
                // Any label other than 0, 1 or 2 means the routine was resumed without having been
                // started through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            firstDown = outcome as r0.p_2
            // A new gesture starts without any offset
            state.a_5.setValue(g0.c_2(0L))
            // Locals are saved and label is set to 2 before the wait, so a resumption continues
            // with the event loop instead of waiting for another down.
            scope = pointerScope
            down = firstDown
            change = latest
            label = 2
            outcome = pointerScope.a(initial, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        while (true) {
            val event = outcome as r0.h_2
            val changes = event.a
            val size = changes.size
            var index = 0
            while (true) {
                if (index >= size) {
                    latest = event.a.get(0) as r0.p_2
                    break
                }
                // A single change failing r0.n_2.b discards the whole event, and the loop waits
                // for the next one.
                if (!r0.n_2.b(changes.get(index) as r0.p_2)) {
                    break
                }
                index++
            }
            if (latest != null) {
                break
            }
            scope = pointerScope
            down = firstDown
            change = latest
            label = 2
            outcome = pointerScope.a(initial, this)
            if (outcome === suspended) {
                return suspended
            }
        }
        val downPosition = firstDown.c
        // The offset comes from g0.c_2.h applied to the accepted change's c and the down's c, in
        // that order.
        val offset = g0.c_2.h(latest!!.c, downPosition)
        state.a_5.setValue(g0.c_2(offset))
        return Unit
    }
}
