// Stand-in for okio's zip end-of-central-directory record under its R8 name: a entry count, b central directory offset.
package C

class T_2(@JvmField val a: Long, @JvmField val b: Long, @JvmField val commentLength: Int)
