// Stand-in for Compose's LazyLayoutIntervalContent: the intervals of a lazy layout's items.
package app.lazy

class SortOrder(@JvmField val intervals: IntervalList)
