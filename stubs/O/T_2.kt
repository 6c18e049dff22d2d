// Stand-in for Compose runtime's movable content reference under its R8 name: a the content, b its key (or null).
package O

class T_2(@JvmField val a: Any, @JvmField val b: Any?)
