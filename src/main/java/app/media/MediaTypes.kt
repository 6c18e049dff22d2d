package app.media

import androidx.compose.ui.unit.Constraints

object MediaTypes {
    // Coerces a width into the constraints' width range
    @JvmStatic
    fun clampMain(width: Int, constraints: Long): Int =
        width.coerceIn(Constraints.minWidth(constraints), Constraints.maxWidth(constraints))

    // Coerces a height into the constraints' height range
    @JvmStatic
    fun clampCross(height: Int, constraints: Long): Int =
        height.coerceIn(Constraints.minHeight(constraints), Constraints.maxHeight(constraints))
}
