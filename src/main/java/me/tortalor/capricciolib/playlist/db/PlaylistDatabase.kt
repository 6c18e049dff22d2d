package me.tortalor.capricciolib.playlist.db

import androidx.room.RoomDatabase
import app.db.PlaylistDao

// Room database userplaylist.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class PlaylistDatabase : RoomDatabase() {
    abstract fun playlistDao(): PlaylistDao
}
