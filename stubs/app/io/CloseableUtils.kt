// Stand-in for Compose's LazyLayoutPinnableItem: wraps an item's content with its key, index and pinned-item list (not composed: there is no composition here).
package app.io

object CloseableUtils {
    @JvmStatic
    fun itemContent(key: Any?, index: Int, pinnedItems: Any?, content: Any?, composer: O.n_2, changed: Int) {
    }
}
