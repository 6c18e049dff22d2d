// Stand-in for Compose's BringIntoViewSpec under its R8 name.
package y

class d_2(@JvmField val target: Any? = null)
