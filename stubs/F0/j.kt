// Stand-in for Compose's LinkAnnotation.Url under its R8 name: a the url, c the listener.
package F0

class j(@JvmField val a: String, @JvmField val c: k_2.Listener? = null) : k_2()
