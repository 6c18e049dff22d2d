// Stand-in for Compose foundation's fling result (app.fling.FlingResult): the velocity left when the fling stopped.
package app.fling

class FlingResult(@JvmField val remainingVelocity: Float)
