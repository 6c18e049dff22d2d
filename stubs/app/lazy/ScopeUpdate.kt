// Stand-in for the restart block Compose's pager item provider gives its item group: composes the same item again.
package app.lazy

class ScopeUpdate(
    private val provider: LazyItemProvider,
    private val index: Int,
    private val key: Any?,
    private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? {
        provider.Item(index, key, composer as O.n_2, O.d_2.Y(changed or 1))
        return Unit
    }
}
