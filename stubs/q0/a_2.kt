// Stand-in for Compose ui's NestedScrollConnection under its R8 name.
package q0

interface a_2
