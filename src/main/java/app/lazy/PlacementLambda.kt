/*
 * A one-argument lambda that places an item at an integer offset through NetworkUtils.placeItem.
 * It passes the constraints, provider, cross-axis offset, density, reverse flag and spacing it was
 * built with.
 */
package app.lazy

import N7.b_2
import a0.d_2
import app.dispatch.ItemMeasureScope
import app.network.NetworkUtils
import kotlin.jvm.internal.Lambda

class PlacementLambda(val measurable: ItemMeasureScope, val constraints: Long, val provider: LazyItemProvider, val crossAxisOffset: Long, val density: d_2, val reverse: Boolean, val spacing: Int, val axis: Int) :
    Lambda<Any?>(1), b_2 {
    override fun invoke(p1: Any?): Any? {
        // Either axis value makes the same call with the same arguments.
        when (this.axis) {
            0 -> {
                val offset = (p1 as Number).toInt()
                // The layout direction is read from the owner on each call, not captured at
                // construction.
                val layoutDirection = this.measurable.owner.layoutDirection
                return NetworkUtils.placeItem(this.measurable, offset, this.constraints, this.provider, this.crossAxisOffset, this.density, layoutDirection, this.reverse, this.spacing)
            }
            else -> {
                val offset = (p1 as Number).toInt()
                val layoutDirection = this.measurable.owner.layoutDirection
                return NetworkUtils.placeItem(this.measurable, offset, this.constraints, this.provider, this.crossAxisOffset, this.density, layoutDirection, this.reverse, this.spacing)
            }
        }
    }
}
