// Stand-in for okio's internal ResourceFileSystem under its R8 name: b the class loader, c the system file system it reads roots from, e the root path.
package b9

import java.io.Closeable
import okio.FileHandle
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.Source

class e_2(@JvmField val b: ClassLoader) {
    /** The system file system as the resource file system reads it: f opens a file read-only. */
    class Files(private val system: FileSystem) {
        fun f(path: Path): Handle = Handle(system.openReadOnly(path))
    }

    /** okio's FileHandle: d() the size, h(offset) a source from an offset. */
    class Handle(private val handle: FileHandle) : Closeable {
        fun d(): Long = handle.size()

        fun h(offset: Long): Source = handle.source(offset)

        override fun close() = handle.close()
    }

    @JvmField val c = Files(FileSystem.SYSTEM)

    companion object {
        @JvmField val e: Path = "/".toPath()
    }
}
