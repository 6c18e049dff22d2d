// Stand-in for Compose's LinkAnnotation under its R8 name, with its LinkInteractionListener.
package F0

abstract class k_2 {
    fun interface Listener {
        fun onClick(link: k_2)
    }
}
