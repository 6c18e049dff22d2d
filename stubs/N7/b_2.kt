// Stand-in for an R8-merged Kotlin function interface (one argument).
package N7

interface b_2 : Function1<Any?, Any?>
