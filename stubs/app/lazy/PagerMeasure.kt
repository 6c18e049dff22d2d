// Stand-in for Compose's pager getAndMeasure, called by the merged code as NetworkUtils.placeItem: the measured page at an index, with its key and placement (no composition, so nothing is measured).
package app.lazy

import app.dispatch.ItemMeasureScope
import app.network.NetworkUtils

/** Compose's MeasuredPage: the page's index and key, and what it was measured and placed with. */
data class MeasuredPage(
    val index: Int,
    val key: Any,
    val constraints: Long,
    val visualOffset: Long,
    val alignment: a0.d_2,
    val layoutDirection: Int,
    val reverseLayout: Boolean,
    val pageAvailableSize: Int,
)

fun NetworkUtils.placeItem(
    scope: ItemMeasureScope, index: Int, constraints: Long, provider: LazyItemProvider, visualOffset: Long,
    alignment: a0.d_2, layoutDirection: Int, reverseLayout: Boolean, pageAvailableSize: Int,
): MeasuredPage = MeasuredPage(index, provider.getItem(index), constraints, visualOffset, alignment, layoutDirection, reverseLayout, pageAvailableSize)
