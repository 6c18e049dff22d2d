// Stand-in for Compose's PointerEvent under its R8 name: a is the list of changes.
package r0

class h_2(@JvmField val a: List<Any?>)
