// Stand-in for a Compose-internal task under its R8 name (a payload and a value).
package C

class L_2(@JvmField val a: Any?, @JvmField val b: Any?)
