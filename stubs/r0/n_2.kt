// Stand-in for Compose's PointerEventKt under its R8 name: b is changedToUp.
package r0

object n_2 {
    @JvmStatic
    fun b(change: p_2): Boolean = change.previousPressed && !change.pressed
}
