// Stand-in for Compose's PointerEventPass under its R8 name.
package r0

enum class i_2 { Initial, Main, Final }
