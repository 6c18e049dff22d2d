// Stand-in for Compose material's ModalBottomSheetState under its R8 name: c its anchored-draggable state (d confirms a change of value).
package L

class l0_2(confirmValueChange: (m0_2) -> Boolean, @JvmField var currentValue: m0_2 = m0_2.Hidden) {
    class Anchored(@JvmField val d: Function1<Any?, Any?>)

    @Suppress("UNCHECKED_CAST")
    @JvmField val c = Anchored { value -> confirmValueChange(value as m0_2) }
}
