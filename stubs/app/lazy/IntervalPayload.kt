// Stand-in for Compose's PagerIntervalContent: callback is the key factory (null when the pages name no keys).
package app.lazy

class IntervalPayload(@JvmField val callback: ((Int) -> Any?)?, @JvmField val item: Any? = null)
