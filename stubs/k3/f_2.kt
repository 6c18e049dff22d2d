// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper under its R8 name: a context, b name, c callback, d use no-backup dir, f write-ahead logging.
package k3

import android.content.Context

class f_2(
    @JvmField val a: Context,
    @JvmField val b: String?,
    @JvmField val c: Any?,
    @JvmField val d: Boolean,
    @JvmField val f: Boolean,
)
