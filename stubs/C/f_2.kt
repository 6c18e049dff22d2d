// Stand-in for Compose's DefaultLazyKey under its R8 name: the key of an item whose content names none.
package C

data class f_2(@JvmField val index: Int)
