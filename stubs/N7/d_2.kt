// Stand-in for an R8-merged Kotlin function interface (three arguments).
package N7

interface d_2 : Function3<Any?, Any?, Any?, Any?>
