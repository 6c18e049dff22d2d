/*
 * Resolves a lazy list's keys and indices and emits content for one index. getItem tries the
 * cached key window, then the owning interval's key callback, then a PlaceholderKey, and getIndex
 * maps a key back. Item works out change flags, then either skips or calls
 * CloseableUtils.itemContent, and records a ScopeUpdate.
 */
package app.lazy

import O.n_2
import O.s_2
import W.b_2
import app.dispatch.ItemList
import app.dispatch.PlaceholderKey
import app.io.CloseableUtils
import app.lambdas.ItemLambda
import t.w_2

class LazyItemProvider(val intervals: IntervalList, val scope: SortOrder, val itemsProvider: ItemList)
{
    public fun Item(index: Int, key: Any?, composer: n_2, changed: Int) {
        val composerImpl = composer as s_2
        composerImpl.X(-1201380429)
        // Each input has a two-bit field: 6 for index, 48 for key and 384 for this. An empty field
        // is filled from the composer's check, so with all checks false the result is 2|16|128 =
        // 146.
        var changed2 = if ((changed and 6) == 0) (if (composerImpl.e(index)) 4 else 2) or changed else changed
        if ((changed and 48) == 0) {
            changed2 = changed2 or (if (composerImpl.i(key)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            changed2 = changed2 or (if (composerImpl.g(this)) 256 else 128)
        }
        // 146 masked by 147 stays 146, so that case may skip. A true index check gives 148, which
        // masks to 144, so the content runs.
        if ((changed2 and 147) == 146 && composerImpl.A()) {
            composerImpl.P()
        } else {
            // Key bits shift right and index bits shift left to match the argument order, so 146
            // becomes 2|16|3072 = 3090.
            CloseableUtils.itemContent(key, index, this.intervals.count, b_2.c(1142237095, composerImpl, ItemLambda(this, index, 2)), composerImpl, ((changed2 shr 3) and 14) or 3072 or ((changed2 shl 3) and 112))
        }
        val updater = composerImpl.t()
        updater?.d = ScopeUpdate(this, index, key, changed)
    }


    public fun getItemCount(): Int {
        return this.scope.intervals.size
    }

    public fun getItem(index: Int): Any {
        // Keys cached for the visible window, offset by the first cached index
        var obj = (this.itemsProvider.keys as Array<*>).getOrNull(index - this.itemsProvider.first)
        if (obj == null) {
            val interval = this.scope.intervals.intervalAt(index)
            // This is the offset inside the interval: with start 10 and index 13 it is 3.
            val index2 = index - interval.start
            val keyFactory = (interval.payload as IntervalPayload).callback
            if (keyFactory != null) {
                obj = keyFactory.invoke(index2)
                if (obj != null) {
                    return obj
                }
            }
            return PlaceholderKey(index)
        }
        return obj
    }

    public fun getIndex(key: Any?): Int {
        val map = this.itemsProvider.keyToIndexMap as w_2
        val slot = map.c(key)
        // A negative slot means the key is absent, which gives -1.
        return if (slot >= 0) map.c[slot] else -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is LazyItemProvider && this.scope == other.scope
    }

    override fun hashCode(): Int {
        return this.scope.hashCode()
    }
}
