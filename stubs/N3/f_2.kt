// Stand-in for an androidx view holder under its R8 name: b the view.
package N3

class f_2(@JvmField val b: Any?)
