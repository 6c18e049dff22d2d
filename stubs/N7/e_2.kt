// Stand-in for an R8-merged Kotlin function interface (four arguments, as a composable lambda with a receiver).
package N7

interface e_2 : Function4<Any?, Any?, Any?, Any?, Any?>
