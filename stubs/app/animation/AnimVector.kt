// Stand-in for Compose animation-core's AnimationVector (app.animation.AnimVector): the values of an animated vector.
package app.animation

open class AnimVector(@JvmField val values: FloatArray)
