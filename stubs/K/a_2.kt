// Stand-in for a Compose-internal holder of a Boolean state under its R8 name.
package K

class a_2(initial: Boolean) {
    @JvmField val j = O.e0_2(initial)
}
