// Stand-in for a three-int version record under its R8 name (a, b, c).
package u3

class j(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int)
