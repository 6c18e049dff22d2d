/*
 * Builds the Song UPDATE from SONG_COLUMNS and binds it through bindSong. The fourteen columns
 * fill placeholders 1 to 14, and the songId in the WHERE clause fills 15.
 */
package app.storage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

// The library DAO's update adapter for songs.
class SongAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<SongEntity>(database) {
    override fun createQuery(): String =
        "UPDATE OR ABORT `Song` SET " + SONG_COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `songId` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: SongEntity) {
        statement.bindSong(entity, 1)
        val songId = entity.songId
        // 15 is one past the column count, so it moves if SONG_COLUMNS gains or loses a column.
        if (songId == null) statement.bindNull(15) else statement.bindLong(15, songId.toLong())
    }
}
