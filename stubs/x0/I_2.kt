// Stand-in for Compose's MeasurePassDelegate under its R8 name: x_3 the layout delegate, s() the outer coordinator.
package x0

class I_2(@JvmField val x_3: D_2.LayoutDelegate, private val coordinator: Y_2) {
    fun s(): Y_2 = coordinator
}
