// Stand-in for Compose material's sheet hide block under its R8 name: moves the sheet to Hidden (no animation here).
package L

import kotlin.coroutines.Continuation

class F_2(@JvmField val sheetState: l0_2, completion: Continuation<Any?>?) : F7.j(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> = F_2(sheetState, completion)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>) as F_2).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        sheetState.currentValue = m0_2.Hidden
        return Unit
    }
}
