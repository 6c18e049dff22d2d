// Stand-in for Compose's lazy interval content under its R8 name: a is the key factory (null when the items name no keys).
package D

class t_2(@JvmField val a: ((Int) -> Any?)?)
