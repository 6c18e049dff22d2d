// Stand-in for Compose's IntervalList.Interval under its R8 name: a start index, b size, c the interval's content.
package C

class h_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Any?)
