// Stand-in for androidx.window's WindowLayoutInfo (the display features of a window).
package outcome

data class Outcome(val displayFeatures: List<Any?>)
