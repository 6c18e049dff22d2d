// Stand-in for Compose's onAnimationStep parameter type: Kotlin's (Float) -> Unit.
package app.animation

typealias ScrollStepCallback = (Float) -> Unit
