// Stand-in for okio's ZipFileSystem under its R8 name: a zip file read through a file system, with its entries by path.
package a9

import okio.Path

class M_2(@JvmField val zipPath: Path, @JvmField val fileSystem: b9.e_2.Files, @JvmField val entries: Map<Path, b9.f_2>)
