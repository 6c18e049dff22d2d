// Stand-in for Compose's NestedScrollNode under its R8 name: t0() its parent coroutine scope.
package q0

class g_2(private val scope: Any?) {
    fun t0(): Any? = scope
}
