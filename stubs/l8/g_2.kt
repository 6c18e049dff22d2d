// Stand-in for kotlinx.serialization's SerialDescriptor under its R8 name.
package l8

interface g_2 {
    val serialName: String
}
