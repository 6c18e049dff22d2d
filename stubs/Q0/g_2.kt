// Stand-in for Compose's IntOffset under its R8 name: a the packed offset.
package Q0

data class g_2(@JvmField val a: Long)
