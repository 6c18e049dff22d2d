// Stand-in for Compose runtime's MultiValueMap under its R8 name: the values by key.
package O

class d0_2(@JvmField val map: t.z_2)
