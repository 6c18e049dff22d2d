// Stand-in for Compose's PointerInputScope under its R8 name: runs a block in a scope that awaits pointer events.
package r0

import kotlin.coroutines.Continuation

interface D_2 {
    fun awaitPointerEventScope(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>): Any?
}
