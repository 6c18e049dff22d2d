// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.DBRefHolder under its R8 name.
package k3

class b_2 {
    @JvmField var db: android.database.sqlite.SQLiteDatabase? = null
}
