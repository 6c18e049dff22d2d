// Stand-in for okio's Path helpers under their R8 name: w is File.toOkioPath, o is ResourceFileSystem's keepPath (class files are left out).
package w7

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

object c_2 {
    @JvmStatic
    fun w(file: File): Path = file.toOkioPath()

    @JvmStatic
    fun o(path: Path): Boolean = !path.name.endsWith(".class", ignoreCase = true)
}
