// Stand-in for kotlinx.serialization's SerialDescriptorImpl / ClassSerialDescriptorBuilder under its R8 name: k the element names.
package l8

class h_2(override val serialName: String, @JvmField val kind: c_2?) : g_2 {
    @JvmField val k = ArrayList<String>()
}
