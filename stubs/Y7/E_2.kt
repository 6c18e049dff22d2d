// Stand-in for kotlinx.coroutines' coroutineScope (j) and launch$default (x) under their R8 names, over the real kotlinx.coroutines; the blocks are suspend lambdas as Function2 objects.
package Y7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object E_2 {
    @JvmStatic
    fun j(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>): Any? {
        val body: suspend () -> Any? = { coroutineScope { call(block, this) } }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    /** The launched Job; w is invokeOnCompletion. */
    class Launched(@JvmField val job: Job) {
        fun w(handler: (Throwable?) -> Unit) = job.invokeOnCompletion(handler)
    }

    @JvmStatic
    fun x(scope: CoroutineScope, context: CoroutineContext?, start: Int, block: Function2<Any?, Any?, Any?>, mask: Int): Launched =
        Launched(scope.launch(context ?: EmptyCoroutineContext) { call(block, this) })

    private suspend fun call(block: Function2<Any?, Any?, Any?>, receiver: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> block.invoke(receiver, c) }
}
