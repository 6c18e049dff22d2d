// Stand-in for Compose ui's Alignment under its R8 name.
package a0

class d_2(@JvmField val bias: Float = 0f)
