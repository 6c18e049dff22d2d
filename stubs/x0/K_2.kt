// Stand-in for Compose's lookahead-placing delegate under its R8 name: a the layout node.
package x0

class K_2(@JvmField val a: D_2)
