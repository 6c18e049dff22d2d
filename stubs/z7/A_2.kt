// Stand-in for Compose's awaitEachGesture under its R8 name: runs the gesture block in the pointer scope again and again while the coroutine is active.
package z7

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

object A_2 {
    @JvmStatic
    fun b(scope: r0.D_2, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>): Any? {
        val body: suspend () -> Any? = {
            val context = currentCoroutineContext()
            while (context.isActive) {
                suspendCoroutineUninterceptedOrReturn<Any?> { c -> scope.awaitPointerEventScope(block, c) }
            }
            Unit
        }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }
}
