/*
 * Orders file maps by their "name" values so that digit runs compare as numbers, putting "track2"
 * before "track10". Each name is split into chunks of non-digits followed by digits. Text parts
 * compare with or without case, digit parts compare as BigInteger so long runs cannot overflow,
 * and Descending flips every result.
 */
package app.bridge2

import app.bridge2.SortOrder as SortDirection
import java.math.BigInteger
import java.util.Comparator
import java.util.regex.Pattern

class NaturalOrderComparator(
  private val direction: SortDirection,
  private val caseSensitive: Boolean
) : Comparator<Any?> {
  private val sign: Int = if (direction == SortDirection.Descending) -1 else 1

  override fun compare(o1: Any?, o2: Any?): Int {
    val map = o1 as Map<*, *>?
    val map2 = o2 as Map<*, *>?
    try {
      val first1 = map?.get("name") as String? ?: ""
      val first2 = map2?.get("name") as String? ?: ""
      val m1 = chunkPattern.matcher(first1)
      val m2 = chunkPattern.matcher(first2)

      while (m1.find() && m2.find()) {
        val ch1 = m1.group(1) ?: ""
        val ch2 = m2.group(1) ?: ""

        val cmp = if (!caseSensitive) {
          ch1.compareTo(ch2, ignoreCase = true)
        } else {
          ch1.compareTo(ch2)
        }

        if (cmp != 0) return cmp * sign

        val str1 = m1.group(2) ?: ""
        if (str1.isNotEmpty()) {
          val str1b = m2.group(2) ?: ""
          // When only the first chunk has a number, the name with digits sorts after.
          if (str1b.isEmpty()) return sign

          val int1 = BigInteger(m1.group(2) ?: "")
          val int2 = BigInteger(m2.group(2) ?: "")
          val cmp2 = int1.compareTo(int2)
          if (cmp2 != 0) return cmp2 * sign
        } else {
          return (if ((m2.group(2) ?: "").isNotEmpty()) -1 else 0) * sign
        }
      }

      if (!m1.hitEnd() || !m2.hitEnd()) {
        return (if (!m1.hitEnd()) 1 else -1) * sign
      }

      return 0
    } catch (e: Exception) {
      return 0
    }
  }

  companion object {
    private val chunkPattern: Pattern = Pattern.compile("(\\D*)(\\d*)")
  }
}
