// Stand-in for Compose's AnnotatedString under its R8 name.
package F0

class e_2(@JvmField val text: String)
