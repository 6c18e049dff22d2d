// Stand-in for a Compose-internal modifier node under its R8 name.
package I

class k_2 {
    @JvmField var y: Any? = null
}
