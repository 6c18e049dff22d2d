// Stand-in for kotlinx.serialization's polymorphic descriptor builder lambda under its R8 name: names the type and value elements.
package C

class o_2(@JvmField val module: Any?, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(builder: Any?) {
        (builder as l8.h_2).k.addAll(listOf("type", "value"))
    }
}
