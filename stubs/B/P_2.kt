// Stand-in for Compose foundation's PaddingValues under its R8 name.
package B

class P_2(@JvmField val start: Float = 0f, @JvmField val top: Float = 0f, @JvmField val end: Float = 0f, @JvmField val bottom: Float = 0f)
