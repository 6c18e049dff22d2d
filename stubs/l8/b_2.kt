// Stand-in for kotlinx.serialization's ContextDescriptor under its R8 name: a descriptor tied to the class it serializes.
package l8

class b_2(@JvmField val original: g_2, @JvmField val kClass: Any?) : g_2 by original
