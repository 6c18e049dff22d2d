package app.cache.util

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreHelpersTest {
    // The playlist queries read their rows by column name through this lookup.
    @Test
    fun columnIndexOrThrowFindsPlainAndQuotedColumnsAndNamesTheMissingOne() {
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE playlist (playlistId INTEGER, name TEXT)")
        db.rawQuery("SELECT playlistId, name AS \"`name`\" FROM playlist", null).use { cursor ->
            assertEquals(0, CoreHelpers.columnIndexOrThrow(cursor, "playlistId"))
            assertEquals(1, CoreHelpers.columnIndexOrThrow(cursor, "name"))
            val error = assertThrows(IllegalArgumentException::class.java) {
                CoreHelpers.columnIndexOrThrow(cursor, "numSongs")
            }
            assertEquals("column 'numSongs' does not exist. Available columns: playlistId, `name`", error.message)
        }
        db.close()
    }
}
