// Stand-in for Compose runtime's ComposerImpl under its R8 name: a composer without a slot table, so every value counts as changed and nothing is skipped.
package O

class s_2 : n_2 {
    /** Compose's ComposerChangeListWriter: b is the change list written to, e whether writes are deferred. */
    class ChangeListWriter {
        @JvmField var b: P.a_2? = null
        @JvmField var e: Boolean = false
    }

    /** Compose's RecomposeScopeImpl: d is the block that recomposes the group. */
    class Scope {
        @JvmField var d: Any? = null
    }

    @JvmField val L = ChangeListWriter()
    @JvmField var F: I0_2? = null
    @JvmField var n: Any? = null
    @JvmField var u: Any? = null
    private val groups = ArrayList<Int>()
    private val scopes = ArrayList<Scope>()

    /** startRestartGroup */
    fun X(key: Int) {
        groups.add(key)
        scopes.add(Scope())
    }

    /** changed(Int) */
    fun e(value: Int): Boolean = true

    /** changed(Any?) */
    fun i(value: Any?): Boolean = true

    /** changedInstance(Any?) */
    fun g(value: Any?): Boolean = true

    /** skipping */
    fun A(): Boolean = false

    /** skipToGroupEnd */
    fun P() {
    }

    /** endRestartGroup: the scope of the group just ended. */
    fun t(): Scope? {
        if (groups.isEmpty()) return null
        groups.removeAt(groups.size - 1)
        return scopes.removeAt(scopes.size - 1)
    }
}
