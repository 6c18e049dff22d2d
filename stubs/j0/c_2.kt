// Stand-in for Compose's ContentDrawScope under its R8 name.
package j0

interface c_2
