// Stand-in for Compose's NearestRangeKeyIndexMap as the pager item provider reads it: the keys of a window of items from first on, and the key-to-index map.
package app.dispatch

class ItemList(@JvmField val keys: Array<Any?>, @JvmField val first: Int, @JvmField val keyToIndexMap: t.w_2)
