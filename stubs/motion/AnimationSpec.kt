// Stand-in for Compose animation-core's AnimationSpec<Float>, as a linear tween of the given length.
package motion

class AnimationSpec(@JvmField val durationMillis: Int = 300)
