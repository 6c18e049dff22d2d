// Stand-in for Compose runtime's Anchor under its R8 name.
package O

class a0_2(@JvmField var location: Int = 0)
