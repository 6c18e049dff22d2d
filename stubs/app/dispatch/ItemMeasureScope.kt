// Stand-in for Compose's LazyLayoutMeasureScope: owner is its MeasureScope (layout direction, layout of a measured size).
package app.dispatch

class ItemMeasureScope(@JvmField val owner: Owner) {
    /** Compose's MeasureResult: the size laid out and the block that places the children. */
    data class Layout(val width: Int, val height: Int, val alignmentLines: Map<Any?, Int>, val placementBlock: N7.b_2)

    /** Compose's MeasureScope; layoutDirection is 0 for left-to-right, 1 for right-to-left. */
    class Owner(@JvmField val layoutDirection: Int) {
        fun layout(width: Int, height: Int, alignmentLines: Map<Any?, Int>, placementBlock: N7.b_2): Layout =
            Layout(width, height, alignmentLines, placementBlock)
    }
}
