// Stand-in for Compose runtime's JoinedKey under its R8 name.
package O

data class S_2(val a: Any?, val b: Any?)
