// Stand-in for Compose's graphics Canvas under its R8 name.
package h0

interface r_2
