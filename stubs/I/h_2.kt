// Stand-in for a Compose-internal modifier node under its R8 name.
package I

class h_2 {
    @JvmField var C: Any? = null
}
