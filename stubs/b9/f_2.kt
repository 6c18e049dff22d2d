// Stand-in for okio's internal ZipEntry under its R8 name: a the canonical path, g the offset of its local header.
package b9

import okio.Path

class f_2(
    @JvmField val a: Path,
    @JvmField val isDirectory: Boolean,
    @JvmField val compressionMethod: Int,
    @JvmField val size: Long,
    @JvmField val compressedSize: Long,
    @JvmField val g: Long,
)
