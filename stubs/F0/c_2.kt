// Stand-in for Compose's AnnotatedString.Range under its R8 name: a the annotation.
package F0

class c_2(@JvmField val a: Any?, @JvmField val start: Int = 0, @JvmField val end: Int = 0)
