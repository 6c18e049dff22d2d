// Stand-in for Compose runtime's list of movable content references under its R8 name.
package O

class p0_2(@JvmField val a: List<Any?>)
