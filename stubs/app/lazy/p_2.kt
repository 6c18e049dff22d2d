// Stand-in for Compose's PageSize (Fill, or a fixed size in dp).
package app.lazy

class p_2(@JvmField val fixedDp: Float = Float.NaN)
