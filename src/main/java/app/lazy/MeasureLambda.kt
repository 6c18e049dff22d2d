/*
 * A three-argument lambda that adds fixed offsets to a given width and height, clamps each through
 * MediaTypes, and then lays out through the scope's owner with no alignment lines.
 */
package app.lazy

import N7.b_2
import N7.d_2
import app.dispatch.ItemMeasureScope
import app.media.MediaTypes
import kotlin.jvm.internal.Lambda

/**
 * Lays out at the given size plus the fixed offsets, clamped to [constraints].
 */
class MeasureLambda(
    val measurable: ItemMeasureScope,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int
) : Lambda<Any?>(3), d_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val width = (p1 as Number).toInt()
        val height = (p2 as Number).toInt()
        val placeables = p3 as b_2
        // The offsets are added before clamping, so a width of 100 with offsetX 16 asks for 116.
        val xOffset = (width + this.offsetX)
        val yOffset = (height + this.offsetY)
        val constrainedWidth = MediaTypes.clampMain(xOffset, this.constraints)
        val constrainedHeight = MediaTypes.clampCross(yOffset, this.constraints)
        return this.measurable.owner.layout(constrainedWidth, constrainedHeight, emptyMap(), placeables)
    }
}
