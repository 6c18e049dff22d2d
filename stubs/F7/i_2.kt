// Stand-in for kotlin.coroutines.jvm.internal.RestrictedSuspendLambda under its R8 name: a suspend lambda that runs without a coroutine context of its own.
package F7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class i_2(arity: Int, completion: Continuation<Any?>?) : j(arity, completion) {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
