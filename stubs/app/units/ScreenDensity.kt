// Stand-in for Compose ui's unit Density (app.units.ScreenDensity); plain.
package app.units

interface ScreenDensity
