// Stand-in for Compose's measured layout under its R8 name: f0() is its MeasureResult, whose b() places the children.
package x0

class O_2(private val placeChildren: Runnable) {
    class Result(private val placeChildren: Runnable) {
        fun b() = placeChildren.run()
    }

    fun f0(): Result = Result(placeChildren)
}
