// Stand-in for Compose's NearestRangeKeyIndexMap under its R8 name: b the first index kept, d the keys of the kept range.
package C

class N_2(@JvmField val b: Int, count: Int) {
    @JvmField val d: Array<Any?> = arrayOfNulls(count)
}
