// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper.OpenHelper under its R8 name: a framework open helper (the Room stand-in's callback does the schema work).
package k3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class e_2(context: Context, name: String?, @JvmField val dbRef: b_2, @JvmField val callback: Any?) :
    SQLiteOpenHelper(context, name, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        dbRef.db = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        dbRef.db = db
    }
}
