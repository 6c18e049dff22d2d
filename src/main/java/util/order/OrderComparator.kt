/*
 * Orders Comparable values using their own compareTo. Mode 0 keeps natural order, and any other
 * mode swaps the operands. The two shared instances return each other from reversed.
 */
package util.order

import java.util.Comparator

/**
 * Comparator for [Comparable] values in natural (mode 0) or reverse order.
 */
public class OrderComparator(public val mode: Int) : Comparator<Comparable<Any>> {

    override fun compare(first: Comparable<Any>, second: Comparable<Any>): Int {
        return when (mode) {
            0 -> first.compareTo(second)
            else -> second.compareTo(first)
        }
    }

    /**
     * Returns a shared instance instead of wrapping this one, so NATURAL.reversed() is REVERSED.
     * Any non-zero mode, such as 5, reverses to NATURAL.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return when (mode) {
            0 -> REVERSED
            else -> NATURAL
        }
    }

    public companion object {
        public val NATURAL: OrderComparator = OrderComparator(0)
        public val REVERSED: OrderComparator = OrderComparator(1)
    }
}
