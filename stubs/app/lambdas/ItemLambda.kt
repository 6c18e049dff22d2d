// Stand-in for the content lambda of Compose's pager item: the provider's page at an index.
package app.lambdas

class ItemLambda(@JvmField val provider: Any?, @JvmField val index: Int, @JvmField val kind: Int)
