// Stand-in for Compose's LinkAnnotation.Clickable under its R8 name: c the listener.
package F0

class i_2(@JvmField val tag: String, @JvmField val c: k_2.Listener? = null) : k_2()
