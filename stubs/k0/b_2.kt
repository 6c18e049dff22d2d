// Stand-in for Compose's GraphicsLayer under its R8 name.
package k0

class b_2
