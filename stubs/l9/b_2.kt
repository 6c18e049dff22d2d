// Stand-in for okio's Okio facade under its R8 name: k is Source.buffer().
package l9

import okio.BufferedSource
import okio.Source
import okio.buffer

object b_2 {
    @JvmStatic
    fun k(source: Source): BufferedSource = source.buffer()
}
