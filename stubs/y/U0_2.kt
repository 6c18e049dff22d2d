// Stand-in for Compose's awaitFirstDown under its R8 name: awaits an event whose changes all went down, and answers its first change.
package y

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object U0_2 {
    @JvmStatic
    fun b(scope: r0.B_2, requireUnconsumed: Boolean, pass: r0.i_2, completion: Continuation<Any?>): Any? {
        val body: suspend () -> Any? = {
            var event: r0.h_2
            do {
                event = suspendCoroutineUninterceptedOrReturn<Any?> { c -> scope.a(pass, c) } as r0.h_2
            } while (!event.a.all { (it as r0.p_2).pressed && !it.previousPressed })
            event.a[0]
        }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}
