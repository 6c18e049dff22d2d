// Stand-in for Compose's PointerInputChange under its R8 name: c is the position (an Offset packed in a Long).
package r0

class p_2(@JvmField val c: Long, @JvmField val pressed: Boolean, @JvmField val previousPressed: Boolean)
