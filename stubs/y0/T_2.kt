// Stand-in for Compose's UriHandler under its R8 name: a opens a uri.
package y0

fun interface T_2 {
    fun a(uri: String)
}
