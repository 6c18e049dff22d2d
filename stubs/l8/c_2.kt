// Stand-in for kotlinx.serialization's PolymorphicKind under its R8 name: j is OPEN.
package l8

class c_2(@JvmField val name: String) {
    companion object {
        @JvmField val j = c_2("OPEN")
    }
}
