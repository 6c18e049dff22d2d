// Stand-in for Compose's SubcomposeLayoutState under its R8 name: a() its LayoutNodeSubcompositionsState (a the root, n the known child count, f the node states).
package v0

class V_2(private val state: State) {
    class State(@JvmField val a: x0.D_2, @JvmField var n: Int) {
        @JvmField val f = LinkedHashMap<Any?, t_2>()
    }

    fun a(): State = state
}
