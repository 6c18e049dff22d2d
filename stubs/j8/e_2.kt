// Stand-in for kotlinx.serialization's PolymorphicSerializer under its R8 name: a the base class.
package j8

class e_2(@JvmField val a: Any?)
