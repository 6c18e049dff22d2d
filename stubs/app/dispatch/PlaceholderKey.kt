// Stand-in for Compose's DefaultLazyKey: the key of an item whose content names none.
package app.dispatch

data class PlaceholderKey(val index: Int)
