// Stand-in for Compose's NestedScrollDispatcher under its R8 name: c its coroutine scope.
package q0

class d_2(@JvmField val c: Any?)
