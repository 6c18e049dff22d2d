// Stand-in for okio's internal ZipFiles under its R8 name: c formats a signature, d reads a central directory entry, b indexes the entries by path.
package b9

import java.io.IOException
import okio.BufferedSource
import okio.Path

object b_2 {
    private const val CENTRAL_FILE_HEADER_SIGNATURE = 0x2014b50

    @JvmStatic
    fun c(value: Int): String = "0x" + Integer.toHexString(value)

    @JvmStatic
    fun d(source: BufferedSource): f_2 {
        val signature = source.readIntLe()
        if (signature != CENTRAL_FILE_HEADER_SIGNATURE) {
            throw IOException("bad zip: expected " + c(CENTRAL_FILE_HEADER_SIGNATURE) + " but was " + c(signature))
        }
        source.skip(4L) // version made by, version needed to extract
        val bitFlag = source.readShortLe().toInt() and 0xffff
        if (bitFlag and 1 != 0) throw IOException("unsupported zip: general purpose bit flag=" + c(bitFlag))
        val compressionMethod = source.readShortLe().toInt() and 0xffff
        source.skip(4L) // time, date
        source.skip(4L) // crc
        val compressedSize = source.readIntLe().toLong() and 0xffffffffL
        val size = source.readIntLe().toLong() and 0xffffffffL
        val nameSize = source.readShortLe().toInt() and 0xffff
        val extraSize = source.readShortLe().toInt() and 0xffff
        val commentSize = source.readShortLe().toInt() and 0xffff
        source.skip(8L) // disk number start, internal and external attributes
        val offset = source.readIntLe().toLong() and 0xffffffffL
        val name = source.readUtf8(nameSize.toLong())
        if ('\u0000' in name) throw IOException("bad zip: filename contains 0x00")
        source.skip(extraSize.toLong())
        source.skip(commentSize.toLong())
        return f_2(e_2.e.resolve(name, normalize = true), name.endsWith("/"), compressionMethod, size, compressedSize, offset)
    }

    @JvmStatic
    fun b(entries: List<f_2>): Map<Path, f_2> = entries.associateBy { it.a }
}
