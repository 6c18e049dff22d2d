// Stand-in for Compose's AwaitPointerEventScope under its R8 name: a is awaitPointerEvent(pass).
package r0

import kotlin.coroutines.Continuation

interface B_2 {
    fun a(pass: i_2, completion: Continuation<Any?>): Any?
}
