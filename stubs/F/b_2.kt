// Stand-in for Compose foundation's toggleable node under its R8 name: H the state, I the change callback.
package F

class b_2(@JvmField var H: Boolean, @JvmField val I: Function1<Boolean, Any?>)
