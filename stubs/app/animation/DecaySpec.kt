// Stand-in for Compose animation-core's DecayAnimationSpec<Float> (app.animation.DecaySpec); plain.
package app.animation

interface DecaySpec
