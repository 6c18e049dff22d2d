// Stand-in for Compose's splineBasedDecay(density) (app.decay.FlingDecay): a decay spec over a curve; plain.
package app.decay

import app.animation.DecaySpec
import app.units.ScreenDensity

class FlingDecay(@JvmField val curve: DecayCurve, @JvmField val density: ScreenDensity) : DecaySpec
