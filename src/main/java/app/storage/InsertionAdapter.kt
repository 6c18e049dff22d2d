package app.storage

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

// The library DAO's insertion adapter for songs (kind 0). TypedHolder also makes kinds 3 and 6 for WorkManager's
// tables, which nothing here inserts into; their statements are not known.
class InsertionAdapter(database: RoomDatabase, private val kind: Int) : EntityInsertionAdapter<SongEntity>(database) {
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR ABORT INTO `Song` (`songId`,$SONG_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> throw UnsupportedOperationException("No insert statement for kind $kind")
    }

    override fun bind(statement: SupportSQLiteStatement, entity: SongEntity) {
        val songId = entity.songId
        if (songId == null) statement.bindNull(1) else statement.bindLong(1, songId.toLong())
        statement.bindSong(entity, 2)
    }
}
